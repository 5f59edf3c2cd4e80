package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import com.renvenix.x431pro.module.upgrade.model.RemindList;
import app.data.model.SoftInfo;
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
 * The upgrade centre's expired-versions page (UpgradeFragment, upgrade centre V2.0): a software whose
 * free updates have ended is listed with the versions it may no longer take, and tapping a version
 * opens its detail page. Starts behind the native LICENSE library gate, as SoftwareUpgradeTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredVersionsTest {
    private static final String SERIAL = "985690000001";
    private static final boolean LIBRARY_LOAD_FAILED = UpgradeActivity.libraryLoadFailed;
    private LocalWebServices server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        db.config.ConfigDbManager.instance = null;
        server = new LocalWebServices();
        server.startForApp(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        prefs.putString("serialNo", SERIAL);
        prefs.putString("savedUpgradeSerialNo", SERIAL);
        prefs.putString("carSerialNo", SERIAL);
        prefs.putString("upgrade_center_version", "V2.0");
        prefs.putString("token", "token-of-a-signed-in-user");
        prefs.putString("user_id", "1001");
        prefs.putString("login_state", "1");
        remote.UserInfo user = new remote.UserInfo();
        user.setUser_id("1001");
        prefs.save(user);
        // AUDI V10.00 installed; V10.10 offered, but its free updates ended in 2020.
        server.upgrades.addSoftware("AUDI", "Audi", "V10.10",
                Collections.singletonMap("AUDI.ini", "audi 10.10".getBytes(StandardCharsets.UTF_8)), "2020-01-01");
        new File(PathUtils.getSoftPackagePath(app, SERIAL), "AUDI/V10.00").mkdirs();
    }

    @After
    public void tearDown() {
        UpgradeActivity.libraryLoadFailed = LIBRARY_LOAD_FAILED;
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void expiredSoftwareIsListedAndItsVersionOpens() {
        UpgradeActivity.libraryLoadFailed = false; // behind the gate
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent(app, UpgradeActivity.class)).setup().get();
        UpgradeFragment[] page = new UpgradeFragment[1];
        SoftwareUpgradeTest.waitFor(() -> {
            page[0] = (UpgradeFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(UpgradeFragment.class.getName());
            return page[0] != null && page[0].expiredSoftList != null && !page[0].expiredSoftList.isEmpty();
        });
        SoftInfo audi = page[0].expiredSoftList.get(0);
        assertEquals("AUDI", audi.getSoftPackageID());
        assertEquals("V10.00", audi.getMaxOldVersion());
        assertEquals(1, audi.getExpiredSoftDtoList().size());
        assertEquals("V10.10", ((RemindList) audi.getExpiredSoftDtoList().get(0)).getVersionNo());

        ExpandableListView list = page[0].expiredListView;
        SoftwareUpgradeTest.waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1);
        list.expandGroup(0);
        SoftwareUpgradeTest.idle(200);
        assertTrue(list.performItemClick(null, 1, 0));
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(UpgradeExpiredVersionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("V10.10", ((RemindList) detail.getParcelableExtra("remindList")).getVersionNo());
    }
}
