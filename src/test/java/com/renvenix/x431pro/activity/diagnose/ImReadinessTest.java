package com.renvenix.x431pro.activity.diagnose;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.diagnosis;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tap;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.diagnose.ui.DiagnoseMenuFragment;
import diagnose.StandInSession;

/**
 * I/M readiness in a diagnosis started from the home grid on the connector stand-in: the engine
 * unit's I/M Readiness function opens the readiness page with the number of stored codes, the
 * MIL and each emission monitor's state as the unit reports them; Back leads to the unit's
 * functions again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ImReadinessTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void readinessOfTheEngineUnit() throws Exception {
        home = HomeSession.start("DEMO");
        diagnose(home, "DEMO");
        DiagnoseActivity activity = diagnosis(home);
        DiagnoseMenuFragment functions = tap(home, "Engine control module", DiagnoseMenuFragment.class);
        ReadinessInfoFragment page = tap(home, "I/M Readiness", ReadinessInfoFragment.class);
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
