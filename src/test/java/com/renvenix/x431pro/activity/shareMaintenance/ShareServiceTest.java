package com.renvenix.x431pro.activity.shareMaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.iot.IotConnectionManager;
import app.iot.ShareDeviceHelper;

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
import org.robolectric.android.controller.ServiceController;

import server.LocalWebServices;
import utils.CookieHeader;

/**
 * IoT device sharing: with a shared connector's serial saved, the share service asks the web
 * services whether the connector is shared, then connects to the IoT gateway, registers, logs in
 * with the code the gateway gave, and obeys the platform's lock command.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {
    private static final String SERIAL = "989890001234";

    private LocalWebServices web;
    private ServiceController<ShareService> controller;
    private Application app;

    @Before
    public void setUp() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        web = new LocalWebServices();
        web.startForApp(0);
        app = RuntimeEnvironment.getApplication();
        IotConnectionManager.instance = null;
        CookieHeader.getInstance().put(SERIAL, ""); // no authentication code kept from an earlier test
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        web.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void sharedConnectorLogsInToTheGatewayAndObeysALock() throws Exception {
        web.iot.addSharedDevice(SERIAL);
        ShareDeviceHelper.saveShareDeviceSerial(app, SERIAL);

        controller = Robolectric.buildService(ShareService.class).create();

        assertTrue("the connector never logged in on the gateway", waitFor(() -> web.iot.isOnline(SERIAL)));
        assertTrue("no login broadcast", waitFor(() -> Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "action_share_maintenance".equals(i.getAction()) && i.getIntExtra("type", 0) == 200)));
        assertEquals(SERIAL, ShareDeviceHelper.getShareDeviceSerial(app));

        // the platform locks the connector: the remaining-time screen opens with code 302
        assertTrue(web.iot.sendControl(SERIAL, 2));
        assertTrue("the lock did not open the remaining-time screen", waitFor(() -> hasLockScreen(302)));
    }

    @Test
    public void staleAuthenticationCodeIsRefusedThenTheConnectorRegistersAgain() throws Exception {
        web.iot.addSharedDevice(SERIAL);
        ShareDeviceHelper.saveShareDeviceSerial(app, SERIAL);
        CookieHeader.getInstance().put(SERIAL, "stale-code");

        controller = Robolectric.buildService(ShareService.class).create();

        assertTrue("the connector never logged in on the gateway", waitFor(() -> web.iot.isOnline(SERIAL)));
        assertTrue(!"stale-code".equals(CookieHeader.getInstance().get(SERIAL)));
    }

    @Test
    public void connectorThatIsNotSharedIsForgotten() throws Exception {
        ShareDeviceHelper.saveShareDeviceSerial(app, SERIAL);

        controller = Robolectric.buildService(ShareService.class).create();

        assertTrue("the serial of a connector that is not shared was kept",
                waitFor(() -> ShareDeviceHelper.getShareDeviceSerial(app).isEmpty()));
        assertTrue(!web.iot.isOnline(SERIAL));
    }

    private boolean hasLockScreen(int code) {
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            assertNotNull(next.getComponent());
            if (QueryRemainingTimeActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getIntExtra("code", 0) == code) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
