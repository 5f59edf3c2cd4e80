package adas2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.renvenix.x431pro.activity.ADAS.AdasActivityNew;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import prefs.PreferenceHelper;

/**
 * The ADAS page with a passenger-car and a commercial-vehicle serial (AdasActivityNew, which no page
 * of this build opens): the calibration tile of the commercial tab makes the commercial serial the
 * current one, so the ADAS permission is checked for that serial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasCommercialTabTest {
    private static final String CAR_SERIAL = "983690001234";
    private static final String TRUCK_SERIAL = "989790005678";

    @Test
    public void calibrationFromTheCommercialTabUsesTheCommercialSerial() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("carSerialNo", CAR_SERIAL);
        prefs.putString("heavydutySerialNo", TRUCK_SERIAL);
        prefs.putString("serialNo", CAR_SERIAL);

        AdasActivityNew activity = Robolectric.buildActivity(AdasActivityNew.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, activity.fragments.size());
        AdasFragment commercial = (AdasFragment) activity.fragments.get(1);
        assertTrue("the commercial tab was not created", commercial.prefs != null);
        assertEquals(1, commercial.getEffectiveAdasType());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the tile's repeat guard
        commercial.calibrationButton.rootView.performClick();
        assertEquals(TRUCK_SERIAL, prefs.getString("serialNo"));
    }
}
