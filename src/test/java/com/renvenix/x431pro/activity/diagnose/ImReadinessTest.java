package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.pick;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui2.SoftwareDetailFragment;
import diagnose.StandInSession;
import support2.HomeClickHandler;

/**
 * I/M readiness in a diagnosis started from the home grid on the connector stand-in: the engine
 * unit's I/M Readiness function opens the readiness page with the number of stored codes, the
 * MIL and each emission monitor's state as the unit reports them; Back leads to the unit's
 * functions again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ImReadinessTest {

    private final StandInSession session = new StandInSession();
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void readinessOfTheEngineUnit() throws Exception {
        session.start("DEMO");
        Shadows.shadowOf(session.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(session.app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        StandInSession.idle(2000);
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager()
                .getActivity(HomePageActivityNew.class.getSimpleName());
        HomeClickHandler.dispatchFunctionClick(home, "traditional_diagnosis", "traditional_diagnosis",
                "Local Diagnose", "", home.presenter, null);
        DiagnoseActivity activity = null;
        for (int i = 0; i < 50 && activity == null; i++) {
            StandInSession.idle(100);
            Activity page = main.getLocalActivityManager().getActivity(DiagnoseActivity.class.getSimpleName());
            activity = page instanceof DiagnoseActivity ? (DiagnoseActivity) page : null;
        }
        assertNotNull("the tile opened no diagnosis", activity);
        CarIconFragmentForAll brands = waitFor(activity, CarIconFragmentForAll.class, null);
        Object[] demo = StandInSession.waitForIcon(brands, "DEMO");
        settle();
        brands.onCarIconItemClick(demo[0], (Integer) demo[1]);
        waitFor(activity, SoftwareDetailFragment.class, null).startButton.performClick();

        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        DiagnoseMenuFragment functions = pick(activity, systems, 0, DiagnoseMenuFragment.class);
        List<String> rows = rowTexts(functions.getView(), R.id.gridview_menu);
        assertTrue(rows.toString(), contains(rows, "I/M Readiness"));
        settle();
        functions.onItemClick2(5);

        ReadinessInfoFragment page = waitFor(activity, ReadinessInfoFragment.class, null);
        assertEquals("2", page.dtcValueView.getText().toString());
        assertEquals(View.VISIBLE, page.milLayout.getVisibility());
        assertEquals("the MIL is on while a code fails", R.drawable.im_mil_on,
                Shadows.shadowOf(page.milImageView.getBackground()).getCreatedFromResId());
        List<String> monitors = rowTexts(page.rootView, R.id.lv_im_data);
        String ready = activity.getString(R.string.im_value_status_2);
        String notReady = activity.getString(R.string.im_value_status_5);
        assertEquals(ready, monitors.get(monitors.indexOf("Misfire") + 1));
        assertEquals(notReady, monitors.get(monitors.indexOf("Catalyst") + 1));
        assertEquals(notReady, monitors.get(monitors.indexOf("Evaporative system") + 1));
        assertEquals(activity.getString(R.string.im_value_status_255),
                monitors.get(monitors.indexOf("Secondary air system") + 1));

        if (page.readinessDialog != null) {
            page.readinessDialog.dismiss(); // it asks for the vehicle's make and model
        }
        settle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        functions = waitFor(activity, DiagnoseMenuFragment.class, functions);
        assertTrue(contains(rowTexts(functions.getView(), R.id.gridview_menu), "Read Fault Code"));
    }
}
