package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import app.util5.PathUtils;
import com.renvenix.x431.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import server.LocalWebServices;

/**
 * App self-update: with automatic updates on, MainActivity asks the version service for the newest
 * build (VersionCheckTask), downloads it (DownloadTask) and opens the package installer on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSelfUpdateTest {
    private LocalWebServices server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        db.config.ConfigDbManager.instance = null; // addresses of an earlier test's server
        server = new LocalWebServices();
        server.startForApp(0);
        app = RuntimeEnvironment.getApplication();
        GDApplication.enableAutoUpdate = true;
        // As on a device, the public folders (Download...) lie in the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // FileProvider keeps the folders of the first test's sandbox; let it read this one's.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        GDApplication.enableAutoUpdate = false;
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private Intent waitForInstaller() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void theNewestBuildIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "newest app build".getBytes(StandardCharsets.UTF_8);
        server.upgrades.addApk("V9.99", apk);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent install = waitForInstaller();
        assertNotNull("the installer was not opened; last notice: " + ShadowToast.getTextOfLatestToast(), install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File downloaded = new File(PathUtils.getDownloadDir(), "app-V9.99.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void noBuildOnOfferEndsWithTheFailureNotice() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        String failed = app.getString(R.string.update_download_failed);
        for (int i = 0; i < 300 && !ShadowToast.showedToast(failed); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.showedToast(failed));
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(!Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }
}
