package com.belvorix.adas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import adas.ui2.DeviceConnectionFragment;
import adas.ui2.DeviceWifiFragment;
import adas.calibration.ConnectionState;
import adasframe.FrameStandIn;
import app.device.WaDevice;
import com.belvorix.adas.bean.MenuItem;
import config.PreferenceStore;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * ADAS calibration with the WA939 frame: the calibration page links to the frame that this tablet
 * was paired with (its serial in the ADAS device configuration), shows the frame connected with
 * its serial, and steps on to the frame's Wi-Fi page, where the frame is put on the workshop
 * network. A frame that was not paired with this tablet
 * is not linked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasFrameCalibrationTest {
    private static final String SERIAL = "939000000123";

    private FrameStandIn frame;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        frame = new FrameStandIn(SERIAL);
        System.setProperty("adas.device.address", frame.address());
        String config = new File(app.getFilesDir(), "913/base/913.config").getPath();
        ADASRepository.Companion.setConfigPath(config);
        PreferenceStore.getInstance().setPath(config);
    }

    @After
    public void tearDown() throws Exception {
        frame.close();
        System.clearProperty("adas.device.address");
    }

    @Test
    public void calibrationPageConnectsToTheFrameAndStepsOn() throws Exception {
        PreferenceStore.getInstance().addActivate(SERIAL); // as a finished pairing leaves it
        ADASActivity activity = Robolectric.buildActivity(ADASActivity.class).setup().get();
        ADASFragment host = AdasController.Companion.get(activity).menuBridge;

        assertTrue("the connection page did not show the frame connected", waitFor(() -> {
            Fragment page = host.getChildFragmentManager().findFragmentById(R.id.container_adas_999);
            TextView sn = page instanceof DeviceConnectionFragment ? ((DeviceConnectionFragment) page).snText : null;
            return sn != null && sn.getText().toString().endsWith(SERIAL);
        }));
        DeviceConnectionFragment page = (DeviceConnectionFragment) host.getChildFragmentManager()
                .findFragmentById(R.id.container_adas_999);
        assertEquals(activity.getString(R.string.adas_state_connected) + ": " + SERIAL, page.snText.getText().toString());

        // "next" is offered once the frame answers; it leads to the frame's Wi-Fi page
        assertTrue("no enabled next button", waitFor(() -> !activity.menuAdapter.getCurrentList().isEmpty()
                && activity.menuAdapter.getCurrentList().get(0).getEnable()));
        MenuItem next = activity.menuAdapter.getCurrentList().get(0);
        next.getOnclick().invoke();
        assertTrue("the Wi-Fi step did not open", waitFor(() ->
                host.getChildFragmentManager().findFragmentById(R.id.container_adas_999) instanceof DeviceWifiFragment));

        // the workshop network entered on the Wi-Fi step (what the password dialog's confirm does)
        // is set on the frame, and the page shows the frame on it once the frame reports it
        DeviceWifiFragment wifiPage = (DeviceWifiFragment) host.getChildFragmentManager()
                .findFragmentById(R.id.container_adas_999);
        // the step shows the frame: "back" and a forward button that waits for the frame's network
        assertTrue("the Wi-Fi step got no frame", waitFor(() -> activity.menuAdapter.getCurrentList().size() == 2));
        assertFalse(activity.menuAdapter.getCurrentList().get(1).getEnable());
        wifiPage.getPasswordSubmitAction().getValue().invoke("Workshop", "12345678");
        assertTrue("the frame did not show up on the network", waitFor(() ->
                wifiPage.getConnectionState().getValue() == ConnectionState.CONNECTED
                        && activity.menuAdapter.getCurrentList().get(1).getEnable()));
        assertEquals("Workshop", frame.ssid());
        assertEquals("Workshop", wifiPage.getSsidState().getValue());
    }

    @Test
    public void aFrameNotPairedWithThisTabletIsNotLinked() throws Exception {
        ADASActivity activity = Robolectric.buildActivity(ADASActivity.class).setup().get();
        ADASFragment host = AdasController.Companion.get(activity).menuBridge;
        waitFor(() -> false, 60);
        assertSame(WaDevice.EMPTY, new ViewModelProvider(activity).get(ADASModel.class).getDeviceFlow().getValue());
        DeviceConnectionFragment page = (DeviceConnectionFragment) host.getChildFragmentManager()
                .findFragmentById(R.id.container_adas_999);
        assertFalse(page.snText.getText().toString().endsWith(SERIAL));
        for (MenuItem item : activity.menuAdapter.getCurrentList()) {
            assertFalse("a step is offered without a frame: " + item, item.getEnable() && !item.getTitle().isEmpty());
        }
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 300);
    }

    private static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
