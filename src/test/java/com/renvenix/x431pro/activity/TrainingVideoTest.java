package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import prefs.PreferenceHelper;

/**
 * Training videos (More, then Training videos): the video site opens in the app's web screen
 * (NormalWebActivity, its web view loads the address), signed in as the user of the app (the site's address is fixed in the app; it is not looked up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TrainingVideoTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void videoSiteOpensForTheSignedInUser() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        LoginActivityTest.logIn(home, "owner9", "secret12");

        home.more("Training videos");
        assertTrue("the entry opened nothing: " + home.page(), home.page() instanceof NormalWebActivity);
        Uri page = Uri.parse(home.page().getIntent().getStringExtra("url"));
        String userId = PreferenceHelper.getInstance(home.app).getString("user_id");
        String token = PreferenceHelper.getInstance(home.app).getString("token");
        assertTrue(userId + " / " + token, !userId.isEmpty() && !token.isEmpty());
        assertEquals(userId, page.getQueryParameter("uid"));
        assertEquals(token, page.getQueryParameter("token"));
        assertEquals(page.toString(), WebPageOnScreen.address(home.page().getWindow().getDecorView()));
        home.shot("training-videos.png");
    }
}
