package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.account3.UserAccountApi;

import com.renvenix.x431pro.activity.login.LoginDialog;

import db.config.ConfigDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import prefs.PreferenceHelper;
import remote.LoginRequest;
import server.LocalWebServices;
import support2.HomeClickHandler;

/**
 * Training videos: the home grid's tile opens the video site in the app's web screen, signed in
 * as the user of the app (the site's address is fixed in the app; it is not looked up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TrainingVideoTest {
    private LocalWebServices server;

    @Before
    public void signIn() throws Exception {
        ConfigDbManager.instance = null;
        server = new LocalWebServices();
        server.startForApp(0);
        server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("owner9").loginPassword("secret12"), false));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void videoSiteOpensForTheSignedInUser() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages started on the way
        }
        HomeClickHandler.dispatchFunctionClick(home, "training_videos", "training_videos", "Training videos", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent web = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the tile opened nothing", web);
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        Uri page = Uri.parse(web.getStringExtra("url"));
        String userId = PreferenceHelper.getInstance(app).getString("user_id");
        String token = PreferenceHelper.getInstance(app).getString("token");
        assertTrue(userId + " / " + token, !userId.isEmpty() && !token.isEmpty());
        assertEquals(userId, page.getQueryParameter("uid"));
        assertEquals(token, page.getQueryParameter("token"));
    }
}
