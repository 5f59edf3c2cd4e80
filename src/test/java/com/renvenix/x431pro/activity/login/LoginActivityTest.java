package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.common.LoginHelper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import login.view.CommonLoginPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceHelper;
import server.LocalWebServices;
import storage.ShareDataUtils;

/**
 * Log in and out: a feature that needs a log-in (LoginHelper.requireLogin) opens LoginActivity; its
 * log-in page sends the account and password to the account service stand-in; the tokens it gets
 * are kept and read back, and a log-out clears them. A wrong password and an unknown user are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LocalWebServices server;
    private String userId;

    /**
     * Starts the web services stand-in for a test. The config table and the settings are
     * singletons that outlive a Robolectric test: the table is opened again on this test's
     * database, and the log-in of an earlier test is cleared as a log-out does.
     */
    public static LocalWebServices startServices() throws Exception {
        LocalWebServices server = new LocalWebServices();
        server.startForApp(0);
        db.config.ConfigDbManager.instance = null;
        LoginHelper.clearLoginInfo();
        return server;
    }

    @Before
    public void startServer() throws Exception {
        server = startServices();
        userId = server.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    /** requireLogin as a feature's page calls it, then the LoginActivity it starts. */
    private LoginActivity openLogin() {
        android.app.Activity feature = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertFalse(LoginHelper.requireLogin(feature, 1));
        Intent next = Shadows.shadowOf(feature).getNextStartedActivity();
        assertNotNull("requireLogin opened no page", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static CommonLoginPage typeAndLogIn(LoginActivity login, String account, String password) {
        CommonLoginPage page = (CommonLoginPage) login.fragments.get(0);
        page.accountEdit.setText(account);
        page.passwordEdit.setText(password);
        page.rootView.findViewById(com.renvenix.x431.R.id.btn_login).performClick();
        return page;
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void logInKeepsTheTokensAndLogOutClearsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin();
        typeAndLogIn(login, "workshop1", "secret12");
        assertTrue("no log-in within 15 s", waitFor(() -> LoginHelper.isLoggedIn(app)));

        String access = LoginHelper.getAccessToken();
        assertEquals(userId, server.accounts.tokenUser(access, "access"));
        assertEquals(userId, server.accounts.tokenUser(LoginHelper.getRefreshToken(), "refresh"));
        assertEquals(userId, LoginHelper.getCurrentUser());
        assertEquals(access, ShareDataUtils.getString("SHARE_DATA", "access_token", null));
        assertEquals("workshop1", PreferenceHelper.getInstance(app).getString("login_username"));
        assertEquals(1, LoginHelper.getLoginType(app));
        assertTrue("the log-in screen stayed open", waitFor(login::isFinishing));
        assertTrue(LoginHelper.requireLogin(app, 1));

        login.loginController.logout();
        assertFalse(LoginHelper.isLoggedIn(app));
        assertEquals("", LoginHelper.getAccessToken());
        assertFalse(LoginHelper.requireLogin(app, 0));
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin();

        typeAndLogIn(login, "workshop1", "secret13");
        assertTrue(waitFor(() -> "The password is wrong".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(LoginHelper.isLoggedIn(app));
        assertEquals("", LoginHelper.getAccessToken());

        typeAndLogIn(login, "nobody", "secret12");
        assertTrue(waitFor(() -> "The user does not exist".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(LoginHelper.isLoggedIn(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredAccessTokenIsRenewedOnceWithTheRefreshToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin();
        typeAndLogIn(login, "workshop1", "secret12");
        assertTrue(waitFor(() -> LoginHelper.isLoggedIn(app)));
        String firstAccess = LoginHelper.getAccessToken();
        String firstRefresh = LoginHelper.getRefreshToken();

        // two hours later: the access token has run out
        ShareDataUtils.putLong("SHARE_DATA", "login_refresh_time", System.currentTimeMillis() - 7200_000L);
        String renewed = LoginHelper.refreshAccessToken();
        assertNotNull("the refresh token was refused", renewed);
        assertFalse(renewed.equals(firstAccess));
        assertEquals(userId, server.accounts.tokenUser(renewed, "access"));
        assertEquals(renewed, LoginHelper.getAccessToken());
        // the used refresh token is spent
        assertNull(server.accounts.tokenUser(firstRefresh, "refresh"));

        // a refresh token the service does not know is refused
        PreferenceHelper.getInstance(app).putString("refresh_token", firstRefresh);
        ShareDataUtils.putLong("SHARE_DATA", "login_refresh_time", 0L);
        assertNull(LoginHelper.refreshAccessToken());
    }
}
