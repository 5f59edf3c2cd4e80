package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import db.config.ConfigDbManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.LocalWebServices;

/**
 * Repair information: a fault code's repair data opens on the data site's page for the connector and
 * the vehicle, as the visit service (the local stand-in) names it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoHaynesActivityTest {
    private LocalWebServices server;
    private String base;

    @Before
    public void startServer() throws Exception {
        ConfigDbManager.instance = null;
        server = new LocalWebServices();
        base = server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void repairDataOfVehicleOpensFromVisitService() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoHaynesActivity.class);
        intent.putExtra("vin", "WDB2030461A123456");
        intent.putExtra("code", "P0301");
        intent.putExtra("sn", "985990001234");
        InfoHaynesActivity screen = Robolectric.buildActivity(InfoHaynesActivity.class, intent).setup().get();
        HaynesWebFragment page = (HaynesWebFragment) screen.getSupportFragmentManager().findFragmentByTag(HaynesWebFragment.class.getName());

        String expected = base + "/page/haynes_server_url?serial_number=985990001234&vin=WDB2030461A123456";
        String loaded = null;
        for (int i = 0; i < 200 && !expected.equals(loaded); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            loaded = page.webView == null ? null : Shadows.shadowOf(page.webView).getLastLoadedUrl();
            Thread.sleep(20);
        }
        assertEquals(expected, loaded);
        assertTrue(page.history.contains(expected));
    }
}
