package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.info.ContactUsActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;

import diagnose.StandInSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "more" pages: the home page's More (a module entry of the services' home configuration)
 * opens the extension modules page with its entries; an entry opens its page (the info centre on
 * the home page, whose product news opens at the configured address), a group the
 * third-level page, and a tile there its page, which knows it was opened from the third level. The
 * ADAS entry opens only once the services' full-function status says bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ExtensionModulesTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void moreOpensModulesAndTheirPages() throws Exception {
        home = HomeSession.start();
        home.tap("More");
        assertTrue(home.page() instanceof ExtensionModulesActivity);
        assertTrue("More lists no settings entry", home.shows("Settings"));

        home.tap("Settings");
        assertTrue("the entry did not open its page: " + home.page(), home.page() instanceof SettingActivity);

        // the info centre is shown on the home page, which comes to the front
        home.tapTitle(R.drawable.select_right_top_btn_home).more("Info centre");
        assertTrue("the info centre stays under More: " + home.page(), home.page() instanceof HomePageActivityNew && home.shows("DTC help"));
        home.tap("Product news");
        assertTrue("no product news: " + home.page(), home.page() instanceof NormalWebActivity);
        assertEquals(home.services.urlFor("diag_news_url"), home.page().getIntent().getStringExtra("url"));
        home.page().finish(); // closed (its Back steps back through the web view's pages first)
        // its second page (swiped to) has Contact us
        HomeFragment2.sInstance.viewPager.setCurrentItem(1);
        home.idle(500).tap("Contact us");
        assertTrue("Contact us did not open: " + home.page(), home.page() instanceof ContactUsActivity);
        home.back();

        home.back().more("Diagnosis kit");
        assertTrue(home.page() instanceof ThirdLevelActivity);
        home.tap("DLC voltage");
        assertTrue("the third-level tile did not open its page: " + home.page(), home.page() instanceof VehicleVoltageActivity);
        assertEquals("the page does not know it came from the third level", 2,
                home.page().getIntent().getIntExtra("activityType", -1));
    }

    @Test
    public void adasEntryOpensOnlyOnceTheFunctionsAreBought() throws Exception {
        home = HomeSession.start();
        home.more("ADAS calibration");
        // the services' full-function status: to be bought
        String message = home.app.getString(R.string.fun_bug_message);
        assertTrue("no purchase message", home.until(() -> HomeSession.dialog(message) != null));
        Dialog refused = HomeSession.dialog(message);
        assertTrue(home.page() instanceof ExtensionModulesActivity);
        refused.dismiss();

        home.services.home.setFunctionStatus(StandInSession.SERIAL, "1");
        home.tap("ADAS calibration");
        assertTrue("the ADAS page did not open: " + home.page(), home.until(() -> home.page() instanceof ADASActivity));
    }
}
