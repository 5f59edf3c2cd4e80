package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.upgrade.UpgradeManager;
import app.upgrade.UpgradeNoticeDialog2;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import diagnose.StandInSession;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The upgrade notice: once the brand list has listed the installed DEMO, the home page's check
 * finds the newer DEMO the services offer, asks them for its version details and shows the notice
 * with them; the notice page's Update opens the upgrade page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class UpgradeNoticeTest {
    private HomeSession home;

    @After
    public void stop() {
        StandInSession.end(home);
    }

    @Test
    public void aNewerDemoOnOfferShowsTheNoticeWhoseUpdateOpensTheUpgradePage() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("notice", "notice@example.com", "", "secret12");
        LoginActivityTest.logIn(home, "notice", "secret12");
        home.tap("Local diagnosis");
        StandInSession.waitFor(StandInSession.diagnosis(home), CarIconFragmentForAll.class, null);
        assertTrue("DEMO is not on the brand list", home.until(() -> home.shows("DEMO")));

        String paidUntil = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 365L * 86400000L));
        home.services.upgrades.addSoftware(StandInSession.SERIAL, "DEMO", "Demo", "V1.10",
                Collections.singletonMap("DEMO.ini", "demo 1.10".getBytes(StandardCharsets.UTF_8)), paidUntil);
        home.back();
        assertTrue(home.page() instanceof HomePageActivityNew);
        UpgradeManager upgrades = UpgradeManager.getInstance(home.app);
        assertTrue("no upgrade notice", home.until(() -> upgrades.isDialogShowing(upgrades.upgradeDialog)));
        UpgradeNoticeDialog2 notice = upgrades.upgradeDialog;
        String page = Shadows.shadowOf(notice.webView).getLastLoadedUrl();
        assertTrue(page, page.contains("versionDetialIds=DEMO_V1.10&"));

        // the notice page's Update button calls the page's bridge
        ((UpgradeNoticeDialog2.NoticeJsBridge) Shadows.shadowOf(notice.webView).getJavascriptInterface("android")).updateSofts();
        home.idle(1500);
        assertFalse(notice.isShowing());
        // the upgrade page opened (and closed itself: its native library is missing here)
        assertEquals(home.app.getString(R.string.can_not_load_so), ShadowToast.getTextOfLatestToast());
    }
}
