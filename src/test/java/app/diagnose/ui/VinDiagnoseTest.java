package app.diagnose.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.cardata.CarIcon;
import diagnose.StandInSession;
import support2.HomeClickHandler;

/**
 * One-click (smart) diagnosis from the home grid: the "one_click_system" tile opens
 * AutoDiagnoseFragment in DiagnoseActivity, which runs the automatic search software on the
 * connector stand-in; the VIN it reads from the vehicle's engine unit picks the vehicle software
 * (VW, by the vehicle data's "vin" record). That software is not bought for the connector, so the
 * purchase check refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class VinDiagnoseTest {

    private final StandInSession session = new StandInSession();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session.start("AUTOSEARCH", "VW");
        Shadows.shadowOf(session.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void vinReadFromTheVehiclePicksTheSoftware() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(session.app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        StandInSession.idle(2000);
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        assertNotNull("no home page", home);

        HomeClickHandler.dispatchFunctionClick(home, "one_click_system", "one_click_system",
                "Smart Diagnose", "", home.presenter, null);
        DiagnoseActivity diagnose = null;
        for (int i = 0; i < 50 && diagnose == null; i++) {
            StandInSession.idle(100);
            Activity page = main.getLocalActivityManager().getActivity(DiagnoseActivity.class.getSimpleName());
            diagnose = page instanceof DiagnoseActivity ? (DiagnoseActivity) page : null;
        }
        assertNotNull("the tile opened no diagnosis; last toast "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), diagnose);
        AutoDiagnoseFragment page = StandInSession.waitFor(diagnose, AutoDiagnoseFragment.class, null);

        String refusal = session.app.getString(R.string.did_not_purchase_this_car_software);
        Dialog refused = null;
        boolean picked = false;
        for (int i = 0; i < 300 && refused == null; i++) {
            StandInSession.idle(100);
            Thread.sleep(20);
            // the search's software and its new-energy form are offered: the user picks VW
            if (!picked && page.softListDialog != null && page.softListDialog.isShowing()) {
                GridView grid = page.softListDialog.gridView;
                for (int row = 0; row < grid.getAdapter().getCount(); row++) {
                    if ("VW".equals(((CarIcon) grid.getAdapter().getItem(row)).softPackageId)) {
                        StandInSession.settle();
                        grid.performItemClick(null, row, 0);
                        picked = true;
                    }
                }
            }
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing() && StandInSession.contains(
                    StandInSession.texts(shown.getWindow().getDecorView(), new ArrayList<>()), refusal)) {
                refused = shown;
            }
        }
        assertEquals("WVWZZZ1KZ8W123456", page.vin);
        assertEquals("WVWZZZ1KZ8W123456", DiagnoseConstants.VIN_CODE);
        assertEquals("VW", page.packageId);
        Dialog last = ShadowDialog.getLatestDialog();
        List<String> texts = last == null ? new ArrayList<>()
                : StandInSession.texts(last.getWindow().getDecorView(), new ArrayList<>());
        assertNotNull("no purchase refusal; last dialog " + texts + ", last toast "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), refused);
        // the refused software was not started: the host still holds the search software
        assertEquals("AUTOSEARCH", diagnose.softPackageId);
    }
}
