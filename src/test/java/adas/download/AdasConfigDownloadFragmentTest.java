package adas.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.api.AdasSoftApi;
import app.util5.PathUtils;

import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import obd.report.AdasSoftFileResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import prefs.PreferenceHelper;
import server.AdasServices;
import server.LocalWebServices;

/**
 * ADAS calibration data download: the upgrade screen, opened for a serial as the ADAS module opens
 * it to fetch missing data (serial_no, autoDownload), lists the ADAS data files on the ADAS
 * service, downloads each and unpacks it into the serial's ADAS folder. Only a serial with ADAS
 * permission is given the files.
 */
@RunWith(RobolectricTestRunner.class)
public class AdasConfigDownloadFragmentTest {
    private static final String SERIAL = "983690001234";
    private static final String USER = "10086";
    private static final String TOKEN = "adas-test-token";
    private static final byte[] CONFIG = "target distance=1500\n".getBytes(StandardCharsets.UTF_8);

    private LocalWebServices web;
    private Application app;

    @Before
    public void setUp() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        web = new LocalWebServices();
        web.startForApp(0);
        web.adas.addUser(USER, TOKEN);
        web.adas.addDataFile("LDW", "ADAS_LDW_1_0_en.zip", "LDW/config.ini", CONFIG);
        app = RuntimeEnvironment.getApplication();
        // signed in (the account part's sign-in leaves these settings)
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("login_state", "1");
        prefs.putString("access_token", TOKEN);
        prefs.putString("token", TOKEN);
        prefs.putString("user_id", USER);
        prefs.putLong("login_refresh_time", System.currentTimeMillis());
        prefs.putString("serialNo", SERIAL);
    }

    @After
    public void tearDown() {
        web.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void dataFilesAreDownloadedAndUnpackedIntoTheAdasFolder() throws Exception {
        web.adas.grant(SERIAL);
        Intent intent = new Intent(app, AdasUpgradeActivity.class);
        intent.putExtra("serial_no", SERIAL);
        intent.putExtra("autoDownload", true);
        AdasUpgradeActivity activity = Robolectric.buildActivity(AdasUpgradeActivity.class, intent).setup().get();
        AdasConfigDownloadFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdasConfigDownloadFragment) {
                page = (AdasConfigDownloadFragment) f;
            }
        }
        assertTrue("the download list is not on screen", page != null);

        File config = new File(PathUtils.getAdasPath(app, SERIAL), "LDW/config.ini");
        AdasConfigDownloadFragment shown = page;
        assertTrue("the data file was not unpacked at " + config, waitFor(() -> config.isFile()
                && shown.downloadList != null && shown.downloadList.get(0).getState() == 4));
        assertArrayEquals(CONFIG, Files.readAllBytes(config.toPath()));
    }

    @Test
    public void serialWithoutAdasPermissionGetsNoFiles() throws Exception {
        AdasSoftFileResponse list = new AdasSoftApi(app).querySoftFileList(SERIAL, null);
        assertEquals(AdasServices.NO_PERMISSION, list.getCode());
        assertTrue(list.getData() == null);
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
