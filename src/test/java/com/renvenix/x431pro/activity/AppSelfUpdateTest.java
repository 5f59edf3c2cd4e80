package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import app.util5.PathUtils;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * App self-update at the program's start: with automatic updates on (an edition's switch, which
 * nothing in the program sets), MainActivity asks the version service for the newest build
 * (VersionCheckTask), downloads it (DownloadTask) and opens the package installer on it; with no
 * build on offer it ends with the failure notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppSelfUpdateTest {
    private HomeSession home;
    private Application app;

    @Before
    public void setUp() throws Exception {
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
        HomeSession.seed = null;
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void theNewestBuildIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "newest app build".getBytes(StandardCharsets.UTF_8);
        HomeSession.seed = services -> {
            try {
                services.upgrades.addApk("V9.99", apk); // released before the program starts
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        };
        home = HomeSession.start("DEMO");
        Intent[] installer = {null};
        home.until(() -> {
            for (Intent next; installer[0] == null && (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                installer[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
            return installer[0] != null;
        });
        Intent install = installer[0];
        assertNotNull("the installer was not opened; last notice: " + ShadowToast.getTextOfLatestToast(), install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File downloaded = new File(PathUtils.getDownloadDir(), "app-V9.99.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        assertTrue(!ShadowToast.showedToast(app.getString(R.string.update_download_failed)));
    }

    @Test
    public void noBuildOnOfferEndsWithTheFailureNotice() throws Exception {
        home = HomeSession.start("DEMO");
        String failed = app.getString(R.string.update_download_failed);
        assertTrue(home.until(() -> ShadowToast.showedToast(failed)));
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(!Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }
}
