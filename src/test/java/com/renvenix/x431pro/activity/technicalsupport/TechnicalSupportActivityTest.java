package com.renvenix.x431pro.activity.technicalsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.account3.UserAccountApi;
import app.ui2.FeedbackFragment;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;

import db.config.ConfigDbManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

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
import remote.UserInfo;
import server.LocalWebServices;
import support2.HomeClickHandler;

/**
 * Technical support: the home grid's tile opens the support form in MainActivity; what a signed-in
 * user writes there and submits is kept by the feedback service (the local stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TechnicalSupportActivityTest {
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
        UserInfo user = new UserInfo();
        user.setUser_id(PreferenceHelper.getInstance(app).getString("user_id"));
        user.setUser_name("owner9");
        PreferenceHelper.getInstance(app).save(user);
        PreferenceHelper.getInstance(app).putString("serialNo", "985990001234");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void submittedRequestIsKeptByTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        HomeClickHandler.dispatchFunctionClick(home, "technical_support", "technical_support", "Technical support", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TechnicalSupportActivity support = (TechnicalSupportActivity) main.findChildActivity(TechnicalSupportActivity.class);
        assertNotNull("the support page did not open", support);
        FeedbackFragment form = (FeedbackFragment) support.getSupportFragmentManager()
                .findFragmentByTag(FeedbackFragment.class.getName());

        form.commitBinding.contentEdit.setText("Live data of the ABS stops after a minute");
        form.commitBinding.contactEdit.setText("owner9@example.com");
        form.rightBottomClickEvent(1, null);

        Path kept = server.dataDir().resolve("feedback.json");
        String stored = "";
        for (int i = 0; i < 100 && !stored.contains("Live data of the ABS"); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            stored = Files.exists(kept) ? new String(Files.readAllBytes(kept), StandardCharsets.UTF_8) : "";
        }
        assertTrue(stored, stored.contains("Live data of the ABS stops after a minute"));
        assertTrue(stored, stored.contains("985990001234"));
    }
}
