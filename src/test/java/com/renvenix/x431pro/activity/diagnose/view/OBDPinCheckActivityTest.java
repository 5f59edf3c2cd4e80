package com.renvenix.x431pro.activity.diagnose.view;

import static diagnose.StandInSession.nextStarted;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.data.db.DatabaseHelper;
import app.diagnose.dialog.PinCheckFragment;
import app.util5.AppUtils;
import diagnose.StandInSession;

/**
 * OBD pin check: the page the home grid's "pin_detect" tile opens; its start button runs the
 * pin check function of the installed AUTOSEARCH software (FunType 10) on the connector stand-in,
 * which measures the pins of the vehicle's OBD socket, and the pin check screen shows each pin's
 * voltage (vehicle-data.txt: battery on 16, K line on 7, CAN on 6 and 14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OBDPinCheckActivityTest {

    private final StandInSession session = new StandInSession();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session.start("AUTOSEARCH");
        // the automatic search software with its function table
        File table = new File(AppUtils.getCarPath(session.app), "AUTOSEARCH/V1.00/FunPara.so");
        if (!table.exists() && !table.createNewFile()) {
            throw new IllegalStateException("cannot make " + table);
        }
        // the car list the app reads from the software folders
        DatabaseHelper.getInstance(session.app).updateIcons(StandInSession.SERIAL, false);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        session.stop();
    }

    @Test
    public void startShowsThePinVoltages() throws Exception {
        ActivityController<OBDPinCheckActivity> pageController = Robolectric.buildActivity(OBDPinCheckActivity.class,
                new Intent(session.app, OBDPinCheckActivity.class)).setup();
        controllers.add(pageController);
        OBDPinCheckActivity page = pageController.get();
        PinCheckFragment check = waitFor(page, PinCheckFragment.class, null);

        check.presenter.startButton.performClick();
        Intent started = nextStarted(page);
        assertNotNull("the start button started nothing; last toast "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), started);
        assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<DiagnoseActivity> diagController = Robolectric.buildActivity(DiagnoseActivity.class, started).setup();
        controllers.add(diagController);
        PinCheckFragment result = waitFor(diagController.get(), PinCheckFragment.class, null);
        assertEquals("12.46", pinText(result, 16));
        assertEquals("12.21", pinText(result, 7));
        assertEquals("2.62", pinText(result, 6));
        assertEquals("0.00", pinText(result, 1));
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
