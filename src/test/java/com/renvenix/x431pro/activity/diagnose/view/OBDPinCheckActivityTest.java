package com.renvenix.x431pro.activity.diagnose.view;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.diagnose.dialog.PinCheckFragment;
import app.util5.AppUtils;
import diagnose.StandInSession;

/**
 * OBD pin check, from the home page's More: without the pin table of the automatic search software
 * (AUTOSEARCH's FunPara.so) the start says the software does not support it; with the table, start
 * runs the software's pin check function (FunType 10) on the connector stand-in, which measures the
 * pins of the vehicle's OBD socket, and the pin check screen shows each pin's voltage
 * (vehicle-data.txt: battery on 16, K line on 7, CAN on 6 and 14).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OBDPinCheckActivityTest {

    private HomeSession home;

    @After
    public void tearDown() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void startShowsThePinVoltagesAndNeedsThePinTable() throws Exception {
        home = HomeSession.start("AUTOSEARCH");
        home.more("OBD pin check");
        String start = home.app.getString(R.string.s_start_diag);
        home.shot("obd-pin-check.png");

        home.tap(start);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("no word without the pin table", tip != null && tip.isShowing());
        List<String> texts = StandInSession.texts(tip.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), contains(texts, home.app.getString(R.string.obd_pin_soft_not_support_message, "AUTOSEARCH")));
        tip.dismiss();

        // the software with its function table
        File table = new File(AppUtils.getCarPath(home.app), "AUTOSEARCH/V1.00/FunPara.so");
        assertTrue(table.createNewFile());
        home.tap(start);
        DiagnoseActivity diagnose = StandInSession.diagnosis(home);
        PinCheckFragment result = waitFor(diagnose, PinCheckFragment.class, null);
        assertEquals("12.46", pinText(result, 16));
        assertEquals("12.21", pinText(result, 7));
        assertEquals("2.62", pinText(result, 6));
        assertEquals("0.00", pinText(result, 1));
        home.shot("obd-pin-voltages.png");
    }

    private static String pinText(PinCheckFragment page, int pin) {
        for (Object view : page.presenter.pinViews) {
            if (((Integer) ((TextView) view).getTag()) == pin) {
                return ((TextView) view).getText().toString();
            }
        }
        throw new AssertionError("no view of pin " + pin);
    }
}
