package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import app.data.db.DatabaseHelper;
import app.data.model.SoftInfo;
import app.upgrade.UpgradeDownloadFragment;
import app.util5.PathUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowLog;
import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * The upgrade centre: the connector's software listed against the server's versions (compared as
 * numbers, within the connector's paid update period), downloaded, MD5-checked and unpacked into
 * the package path; the licence of the new version is asked for and refused. UpgradeActivity
 * closes when its native LICENSE library does not load (as here), so the job starts behind that
 * gate, with the activity hosting its list as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpgradeTest {
    private static final String SERIAL = "985690000001";
    /** As the class loaded it: true when the native LICENSE library is missing. */
    private static final boolean LIBRARY_LOAD_FAILED = UpgradeActivity.libraryLoadFailed;
    private LocalWebServices server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        db.config.ConfigDbManager.instance = null; // addresses of an earlier test's server
        server = new LocalWebServices();
        server.startForApp(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("serialNo", SERIAL);
        prefs.putString("savedUpgradeSerialNo", SERIAL);
        prefs.putString("carSerialNo", SERIAL);
        prefs.putString("upgrade_center_version", "");
        prefs.putString("token", "token-of-a-signed-in-user");
        remote.UserInfo user = new remote.UserInfo();
        user.setUser_id("1001");
        prefs.save(user);
        // The connector's updates are paid for a year. Offered: AUDI V9.80 and V10.10 (V9.80
        // installed) and BENZ V10.10 (V9.80 and V10.10 installed).
        String paidUntil = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 365L * 86400000L));
        server.upgrades.addSoftware(SERIAL, "AUDI", "Audi", "V9.80",
                Collections.singletonMap("AUDI.ini", "audi 9.80".getBytes(StandardCharsets.UTF_8)), paidUntil);
        server.upgrades.addSoftware(SERIAL, "AUDI", "Audi", "V10.10",
                Collections.singletonMap("AUDI.ini", "audi 10.10".getBytes(StandardCharsets.UTF_8)), paidUntil);
        server.upgrades.addSoftware(SERIAL, "BENZ", "Benz", "V10.10",
                Collections.singletonMap("BENZ.ini", "benz 10.10".getBytes(StandardCharsets.UTF_8)), paidUntil);
        new File(packagePath(), "AUDI/V9.80").mkdirs();
        new File(packagePath(), "BENZ/V9.80").mkdirs();
        new File(packagePath(), "BENZ/V10.10").mkdirs();
    }

    @After
    public void tearDown() {
        UpgradeActivity.libraryLoadFailed = LIBRARY_LOAD_FAILED;
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private String packagePath() {
        return PathUtils.getSoftPackagePath(RuntimeEnvironment.getApplication(), SERIAL);
    }

    private SoftListFragment openList() {
        return openList(2);
    }

    private SoftListFragment openList(int listed) {
        UpgradeActivity.libraryLoadFailed = false; // behind the gate
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent(app, UpgradeActivity.class)).setup().get();
        waitFor(() -> {
            SoftListFragment f = (SoftListFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(SoftListFragment.class.getName());
            return f != null && f.softList.size() == listed;
        });
        return (SoftListFragment) activity.getSupportFragmentManager().findFragmentByTag(SoftListFragment.class.getName());
    }

    private static SoftInfo soft(SoftListFragment list, String id) {
        for (SoftInfo info : list.softList) {
            if (id.equals(info.getSoftPackageID())) {
                return info;
            }
        }
        throw new AssertionError("not listed: " + id);
    }

    @Test
    public void newerSoftwareIsListedDownloadedCheckedAndUnpacked() {
        SoftListFragment list = openList();
        SoftInfo audi = soft(list, "AUDI");
        assertEquals("V9.80", audi.getMaxOldVersion());
        assertEquals("V10.10", audi.getVersionNo());
        assertTrue(audi.isChecked());
        // V10.10 is installed beside V9.80: nothing to update
        assertEquals("V10.10", soft(list, "BENZ").getMaxOldVersion());
        assertFalse(soft(list, "BENZ").isChecked());

        list.downloadButton.performClick();
        list.getActivity().getSupportFragmentManager().executePendingTransactions();
        UpgradeDownloadFragment download = (UpgradeDownloadFragment) list.getActivity()
                .getSupportFragmentManager().findFragmentByTag(UpgradeDownloadFragment.class.getName());
        assertNotNull(download);
        assertEquals(1, download.downloadList.size());
        File unpacked = new File(packagePath(), "AUDI/V10.10/AUDI.ini");
        waitFor(unpacked::isFile);
        waitFor(() -> download.downloadList.get(0).state == 4);
        waitFor(() -> server.upgrades.licencesRefused.get() > 0);
        idle(500);
        // The archive is removed once unpacked; the licence service refused, so no licence file.
        String[] left = new File(packagePath(), "AUDI/V10.10").list();
        assertEquals(1, left.length);
        assertEquals("AUDI.ini", left[0]);
    }

    @Test
    public void anMd5MismatchIsRejectedAndNothingIsUnpacked() {
        SoftListFragment list = openList();
        soft(list, "AUDI").setMd5("00000000000000000000000000000000");
        list.downloadButton.performClick();
        list.getActivity().getSupportFragmentManager().executePendingTransactions();
        UpgradeDownloadFragment download = (UpgradeDownloadFragment) list.getActivity()
                .getSupportFragmentManager().findFragmentByTag(UpgradeDownloadFragment.class.getName());
        assertNotNull(download);
        // Three tries, each refused by the MD5 check; the row ends failed.
        waitFor(() -> download.downloadList.get(0).state == 11 && download.installQueueSize == 0
                && !download.downloader.isDownloading());
        idle(3000);
        assertEquals(11, download.downloadList.get(0).state);
        assertFalse(new File(packagePath(), "AUDI/V10.10/AUDI.ini").exists());
    }

    @Test
    public void aConnectorGetsItsOwnSoftwareUpToTheEndOfItsPaidUpdates() throws Exception {
        // Another connector: AUDI with no paid update period, V9.80 released a month ago (and
        // installed), V10.10 today; BENZ belongs to the first connector only.
        String other = "985690000002";
        PreferenceHelper.getInstance(app).putString("serialNo", other);
        PreferenceHelper.getInstance(app).putString("savedUpgradeSerialNo", other);
        server.upgrades.addSoftware(other, "AUDI", "Audi", "V10.10",
                Collections.singletonMap("AUDI.ini", "audi 10.10".getBytes(StandardCharsets.UTF_8)));
        java.nio.file.Path older = server.upgrades.addSoftware(other, "AUDI", "Audi", "V9.80",
                Collections.singletonMap("AUDI.ini", "audi 9.80".getBytes(StandardCharsets.UTF_8)));
        java.nio.file.Files.setLastModifiedTime(older, java.nio.file.attribute.FileTime.fromMillis(System.currentTimeMillis() - 30L * 86400000L));
        new File(PathUtils.getSoftPackagePath(app, other), "AUDI/V9.80").mkdirs();

        SoftListFragment list = openList(1);
        SoftInfo audi = soft(list, "AUDI");
        assertEquals("V9.80", audi.getVersionNo());
        assertFalse(audi.isChecked());
        assertFalse(list.downloadButton.isEnabled());
    }

    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
