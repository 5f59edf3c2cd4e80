package app.diagnose.ui;

import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.texts;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.cardata.CarIcon;
import diagnose.StandInSession;

/**
 * One-click (smart) diagnosis from the home grid: the AI diagnosis tile opens
 * AutoDiagnoseFragment in DiagnoseActivity, which runs the automatic search software on the
 * connector stand-in; the VIN it reads from the vehicle's engine unit picks the vehicle software
 * (VW, by the vehicle data's "vin" record), which the user picks in the offered list. That
 * software is not bought for the connector, so the purchase check refuses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class VinDiagnoseTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void vinReadFromTheVehiclePicksTheSoftware() throws Exception {
        home = HomeSession.start("AUTOSEARCH", "VW");
        home.tap("AI diagnosis");
        DiagnoseActivity diagnose = diagnosis(home);
        AutoDiagnoseFragment page = waitFor(diagnose, AutoDiagnoseFragment.class, null);

        // the search's software and its new-energy form are offered: the user taps VW
        assertTrue("no software offered", home.until(() -> page.softListDialog != null && page.softListDialog.isShowing()));
        GridView grid = page.softListDialog.gridView;
        settle();
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            if ("VW".equals(((CarIcon) grid.getAdapter().getItem(row)).softPackageId)) {
                View cell = grid.getAdapter().getView(row, null, grid);
                assertEquals("the cell does not name the vehicle", "VW",
                        ((TextView) cell.findViewById(R.id.tv_package_id)).getText().toString());
                grid.performItemClick(cell, row, grid.getItemIdAtPosition(row));
            }
        }
        String refusal = home.app.getString(R.string.did_not_purchase_this_car_software);
        assertTrue("no purchase refusal", home.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing()
                    && StandInSession.contains(texts(shown.getWindow().getDecorView(), new ArrayList<>()), refusal);
        }));
        assertEquals("WVWZZZ1KZ8W123456", page.vin);
        assertEquals("WVWZZZ1KZ8W123456", DiagnoseConstants.VIN_CODE);
        assertEquals("VW", page.packageId);
        // the refused software was not started: the host still holds the search software
        assertEquals("AUTOSEARCH", diagnose.softPackageId);
    }
}
