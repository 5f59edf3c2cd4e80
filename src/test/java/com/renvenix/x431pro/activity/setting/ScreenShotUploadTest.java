package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.settings.ScreenShotFragment;
import app.util5.PathUtils;
import com.renvenix.x431.R;
import com.renvenix.x431.Screenshots;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * The screenshot page (ScreenShotActivity with ScreenShotFragment; only the Macto edition's settings
 * open it, see README): a screenshot ticked in the grid and shared is sent with the connector's
 * serial number to the document service, which keeps the file; the screenshot stays on the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreenShotUploadTest {
    private LocalWebServices server;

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
    public void tickedScreenshotIsKeptByTheService() throws Exception {
        server = LoginActivityTest.startServices();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("serialNo", "989890001234");
        File shot = new File(PathUtils.getScreenshotDir(), "shot_20261215.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(shot.toPath(), png);
        ScreenShotActivity screen = Robolectric.buildActivity(ScreenShotActivity.class,
                new Intent(app, ScreenShotActivity.class)).setup().get();
        ScreenShotFragment page = (ScreenShotFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);

        page.photoGrid.getChildAt(0).findViewById(R.id.iv_check).performClick();
        Screenshots.capture(screen, "screenshots/ticked.png");
        ReportActivityTest.menuButton(page.bottomLayout, R.string.btn_share).performClick();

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
