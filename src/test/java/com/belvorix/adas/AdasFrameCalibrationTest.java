package com.belvorix.adas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import adas.ui2.DeviceConnectionFragment;
import adas.ui2.DeviceWifiFragment;
import adas.ui2.OpenTipsDialogFragment;
import adas.ui2.WifiDialogFragment;
import adas.calibration.ConnectionState;
import adasframe.FrameStandIn;
import app.device.WaDevice;
import com.belvorix.adas.bean.MenuItem;
import com.renvenix.x431.Screenshots;
import config.PreferenceStore;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * ADAS calibration with the WA939 frame: the calibration page links to the frame that this tablet
 * was paired with (its serial in the ADAS device configuration), shows the frame connected with
 * its serial, and steps on to the frame's Wi-Fi page, where the frame is put on the workshop
 * network chosen from the networks the tablet sees. A frame that was not paired with this tablet
 * is not linked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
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
        // the workshop's network is around (what the tablet's Wi-Fi scan finds)
        ScanResult workshop = new ScanResult();
        workshop.SSID = "Workshop";
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Collections.singletonList(workshop));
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
        RecyclerView buttons = activity.findViewById(R.id.menuContainer);
        assertTrue(waitFor(() -> buttons.getChildCount() > 0));
        buttons.getChildAt(0).performClick();
        assertTrue("the Wi-Fi step did not open", waitFor(() ->
                host.getChildFragmentManager().findFragmentById(R.id.container_adas_999) instanceof DeviceWifiFragment));

        // the step lists the networks the tablet sees; the workshop network is chosen, its password
        // entered in the dialog and confirmed; the frame is set on it, and the page shows the frame
        // on it once the frame reports it, with its forward button ("back" and forward) enabled
        DeviceWifiFragment wifiPage = (DeviceWifiFragment) host.getChildFragmentManager()
                .findFragmentById(R.id.container_adas_999);
        assertTrue("the Wi-Fi step got no frame", waitFor(() -> activity.menuAdapter.getCurrentList().size() == 2));
        assertFalse(activity.menuAdapter.getCurrentList().get(1).getEnable());
        RecyclerView networks = wifiPage.getView().findViewById(R.id.rv_wifi);
        assertTrue("the workshop network is not listed", waitFor(() -> networks.getChildCount() > 0));
        networks.getChildAt(0).performClick();
        WifiDialogFragment dialog = null;
        for (int i = 0; i < 20 && dialog == null; i++) {
            idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                dialog = f instanceof WifiDialogFragment ? (WifiDialogFragment) f : dialog;
            }
        }
        assertEquals("Workshop", dialog.ssidEditText.getText().toString());
        dialog.passwordEditText.setText("12345678");
        dialog.positiveButton.performClick();
        assertTrue("the frame did not show up on the network", waitFor(() ->
                wifiPage.getConnectionState().getValue() == ConnectionState.CONNECTED
                        && activity.menuAdapter.getCurrentList().get(1).getEnable()
                        && buttons.getChildCount() == 2 && buttons.getChildAt(1).isEnabled()));
        assertEquals("Workshop", frame.ssid());
        assertEquals("Workshop", wifiPage.getSsidState().getValue());
        Screenshots.capture(activity, "adas-frame-wifi.png");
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

    @Test
    public void aRotatedPageStillGetsTheMenus() throws Exception {
        ActivityController<ADASActivity> screen = Robolectric.buildActivity(ADASActivity.class).setup();
        assertTrue(waitFor(() -> !screen.get().navMenuAdapter.getCurrentList().isEmpty()
                && screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OpenTipsDialogFragment)));
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenTipsDialogFragment) {
                ((OpenTipsDialogFragment) f).positiveButton.performClick(); // the opening tips are closed
            }
        }
        idle();
        screen.recreate(); // the tablet is turned
        ADASActivity activity = screen.get();
        assertSame(activity, AdasController.Companion.get(activity).activity);
        assertTrue("the turned page shows no nav menu", waitFor(() -> !activity.navMenuAdapter.getCurrentList().isEmpty()));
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
