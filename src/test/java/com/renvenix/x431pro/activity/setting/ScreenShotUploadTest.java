package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.settings.ScreenShotFragment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * The screenshot job (ScreenShotActivity with ScreenShotFragment): a chosen screenshot is sent with
 * the connector's serial number to the document service, which keeps the file.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotUploadTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        server = new LocalWebServices();
        server.startForApp(0);
        server.mapKey("share_report_to_lanvoria", "/partner/document/");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private List<Path> kept() throws Exception {
        try (Stream<Path> files = Files.list(server.dataDir().resolve("reports"))) {
            return files.collect(Collectors.toList());
        }
    }

    @Test
    public void screenshotIsKeptByTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("serialNo", "989890001234");
        File shot = new File(app.getFilesDir(), "ScreenShot/shot_20261215.png");
        shot.getParentFile().mkdirs();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(shot.toPath(), png);
        // created and shown, not resumed: BaseActivity.onResume's page statistics (Baidu mtj-sdk) fail to verify (start issue, P1)
        ScreenShotActivity screen = Robolectric.buildActivity(ScreenShotActivity.class,
                new Intent(app, ScreenShotActivity.class)).create().start().postCreate(null).visible().get();
        ScreenShotFragment page = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScreenShotFragment) {
                page = (ScreenShotFragment) fragment;
            }
        }
        assertTrue("the screenshot page did not open", page != null);

        page.uploadReport(shot.getPath());

        assertTrue("the screenshot was not kept", waitFor(() -> {
            try {
                return kept().stream().anyMatch(p -> p.toString().endsWith("_shot_20261215.png"));
            } catch (Exception e) {
                return false;
            }
        }));
        Path file = kept().stream().filter(p -> p.toString().endsWith("_shot_20261215.png")).findFirst().get();
        assertArrayEquals(png, Files.readAllBytes(file));
        Path record = kept().stream().filter(p -> p.toString().endsWith(".json")).findFirst().get();
        assertTrue(new String(Files.readAllBytes(record), "UTF-8").contains("989890001234"));
        assertTrue(shot.exists()); // a single screenshot stays on the device
    }
}
