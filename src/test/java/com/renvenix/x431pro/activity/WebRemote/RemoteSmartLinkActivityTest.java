package com.renvenix.x431pro.activity.WebRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.x431pro.activity.NormalWebActivity;

import db.config.ConfigDbManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * Remote diagnosis and SmartLink: the remote screen asks the remote service how many remote
 * sessions the connector had; a connector that never had one is shown the remote operation guide.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSmartLinkActivityTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        ConfigDbManager.instance = null;
        server = new LocalWebServices();
        server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void firstRemoteSessionShowsGuide() throws Exception {
        Intent next = openRemoteScreen("985990001234");
        assertNotNull("the guide did not open", next);
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://guide.example/activity/zhiyin/index.html", next.getStringExtra("url"));
    }

    @Test
    public void connectorWithRemoteSessionsSkipsGuide() throws Exception {
        Files.write(server.dataDir().resolve("im/remote_count-985990005678.json"),
                "[{\"common\":3,\"smartlink\":1}]".getBytes(StandardCharsets.UTF_8));
        assertNull(openRemoteScreen("985990005678"));
    }

    /** Opens the remote screen for the connector and returns the page it starts within 5 s. */
    private static Intent openRemoteScreen(String serialNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("serialNo", serialNo);
        RemoteSmartLinkActivity screen = Robolectric.buildActivity(RemoteSmartLinkActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
