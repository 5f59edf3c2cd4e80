package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.common.LoginHelper;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431.WelcomeActivity;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import login.view.CommonLoginPage;
import login.view.PasswordLoginPanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceHelper;
import storage.ShareDataUtils;

/**
 * Log in and out from the home page: the title bar's "Log in" opens LoginActivity, whose log-in page
 * sends the account and password to the account service stand-in; the tokens it gets are kept. A
 * wrong password and an unknown user are refused. The personal centre's "Log out" asks first: OK
 * wipes the user's data and restarts the app, which then has nobody logged in; Cancel keeps the
 * user logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LoginActivityTest {
    private HomeSession home;
    private String userId;
    private static int started;

    @Before
    public void start() throws Exception {
        home = startHome();
        userId = home.services.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
    }

    @After
    public void stop() {
        home.stop();
    }

    /**
     * HomeSession.start for each test of a class (it makes the singletons that outlive a Robolectric
     * test anew, as in a new process). The taps' repeat guard keeps the time
     * of the last tap, and each test's clock starts anew: the clock is moved past the earlier taps.
     */
    public static HomeSession startHome() throws Exception {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofHours(++started));
        return HomeSession.start();
    }

    /** The title bar's "Log in" (opened once), then the account and password typed and the log-in button tapped. */
    public static LoginActivity typeAndLogIn(HomeSession home, String account, String password) {
        if (!(home.page() instanceof LoginActivity)) {
            home.tap(home.app.getString(R.string.login_right));
        }
        LoginActivity login = (LoginActivity) home.page();
        CommonLoginPage page = (CommonLoginPage) login.fragments.get(0);
        page.accountEdit.setText(account);
        page.passwordEdit.setText(password);
        page.rootView.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in from the home page as the user does. */
    public static void logIn(HomeSession home, String account, String password) throws Exception {
        LoginActivity login = typeAndLogIn(home, account, password);
        assertTrue("no log-in within 15 s", waitFor(() -> LoginHelper.isLoggedIn(home.app) && login.isFinishing()));
        home.idle(500);
    }

    /**
     * Starts the web services stand-in for a test that opens its page itself. The config table and
     * the settings are singletons that outlive a Robolectric test: the table is opened again on this
     * test's database, and the log-in of an earlier test is cleared as a log-out does.
     */
    public static server.LocalWebServices startServices() throws Exception {
        server.LocalWebServices server = new server.LocalWebServices();
        server.startForApp(0);
        db.config.ConfigDbManager.instance = null;
        LoginHelper.clearLoginInfo();
        return server;
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void logInKeepsTheTokens() throws Exception {
        Application app = home.app;
        logIn(home, "workshop1", "secret12");

        String access = LoginHelper.getAccessToken();
        assertEquals(userId, home.services.accounts.tokenUser(access, "access"));
        assertEquals(userId, home.services.accounts.tokenUser(LoginHelper.getRefreshToken(), "refresh"));
        assertEquals(userId, LoginHelper.getCurrentUser());
        assertEquals(access, ShareDataUtils.getString("SHARE_DATA", "access_token", null));
        assertEquals("workshop1", PreferenceHelper.getInstance(app).getString("login_username"));
        assertEquals(1, LoginHelper.getLoginType(app));
        assertTrue(LoginHelper.requireLogin(app, 1));
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
        Application app = home.app;
        LoginActivity login = typeAndLogIn(home, "workshop1", "secret13");
        assertTrue(waitFor(() -> "The password is wrong".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(LoginHelper.isLoggedIn(app));
        assertEquals("", LoginHelper.getAccessToken());

        typeAndLogIn(home, "nobody", "secret12");
        assertTrue(waitFor(() -> "The user does not exist".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(LoginHelper.isLoggedIn(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredAccessTokenIsRenewedOnceWithTheRefreshToken() throws Exception {
        logIn(home, "workshop1", "secret12");
        String firstAccess = LoginHelper.getAccessToken();
        String firstRefresh = LoginHelper.getRefreshToken();

        // two hours later: the access token has run out
        ShareDataUtils.putLong("SHARE_DATA", "login_refresh_time", System.currentTimeMillis() - 7200_000L);
        String renewed = LoginHelper.refreshAccessToken();
        assertNotNull("the refresh token was refused", renewed);
        assertFalse(renewed.equals(firstAccess));
        assertEquals(userId, home.services.accounts.tokenUser(renewed, "access"));
        assertEquals(renewed, LoginHelper.getAccessToken());
        // the used refresh token is spent
        assertNull(home.services.accounts.tokenUser(firstRefresh, "refresh"));

        // a refresh token the service does not know is refused
        PreferenceHelper.getInstance(home.app).putString("refresh_token", firstRefresh);
        ShareDataUtils.putLong("SHARE_DATA", "login_refresh_time", 0L);
        assertNull(LoginHelper.refreshAccessToken());
    }

    @Test
    public void passwordLogInAfterTheSessionRanOutChecksNoAuthorizationCode() throws Exception {
        logIn(home, "workshop1", "secret12");
        // three hours later the session has run out: the personal centre opens the password log-in
        PreferenceHelper.getInstance(home.app).putLong("login_refresh_time", System.currentTimeMillis() - 3 * 3600_000L);
        home.more("Personal centre");
        LoginActivity login = (LoginActivity) home.page();
        PasswordLoginPanel page = (PasswordLoginPanel) login.fragments.get(0);
        page.usernameEdit.setText("workshop1");
        page.passwordEdit.setText("secret12");
        page.rootView.findViewById(R.id.btn_login).performClick();
        assertTrue("no log-in within 30 s", waitFor(() -> LoginHelper.isLoggedIn(home.app) && login.isFinishing()));
        home.idle(2000);
        assertFalse("an authorization code was checked that nobody typed",
                ShadowToast.showedToast(home.app.getString(R.string.auth_code_error_tips)));
    }

    @Test
    public void logOutOkWipesTheUserAndRestartsLoggedOut() throws Exception {
        logIn(home, "workshop1", "secret12");
        Dialog asked = askToLogOut();

        assertEquals("the app did not end to restart", Integer.valueOf(0), exitStatusOf(asked, R.id.button1));
        Intent restart = Shadows.shadowOf(home.app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse("logged in after the restart", LoginHelper.isLoggedIn(restarted(home.app)));

        // the program starts again and reads the connector's serial number itself: More works, its
        // personal centre asks to log in, and after the log-in it opens
        relaunch(restart);
        home.more("Personal centre");
        assertTrue("the personal centre did not ask to log in: " + home.page(), home.page() instanceof LoginActivity);
        logIn(home, "workshop1", "secret12");
        home.more("Personal centre");
        assertTrue("no log-out in the personal centre", home.shows("Log out"));
    }

    @Test
    public void logOutCancelKeepsTheUserLoggedIn() throws Exception {
        logIn(home, "workshop1", "secret12");
        Dialog asked = askToLogOut();

        exitStatusOf(asked, R.id.button2);
        assertTrue("logged out after Cancel", LoginHelper.isLoggedIn(restarted(home.app)));
        assertEquals(userId, LoginHelper.getCurrentUser());
    }

    /** More, the personal centre, its "Log out": the dialog that asks. */
    private Dialog askToLogOut() {
        home.more("Personal centre").tap("Log out");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull("not the log-out question", dialog.findViewById(R.id.dialog_message));
        assertEquals(home.app.getString(R.string.iflogout),
                ((android.widget.TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        home.idle(1000); // the preferences written so far reach the disk
        return dialog;
    }

    /**
     * Taps the dialog's button; the app restarts itself with System.exit, which is trapped here:
     * the status it exits with, null when it did not.
     */
    @SuppressWarnings("removal")
    private Integer exitStatusOf(Dialog dialog, int button) {
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            dialog.findViewById(button).performClick();
        } catch (SecurityException e) {
            // the app's process ends here
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** Starts the program anew from the restart intent (its launcher, then MainActivity with the home grid). */
    private void relaunch(Intent restart) throws Exception {
        // the old process's pages are gone
        for (android.app.Activity page = home.page(); page.getParent() == null; page = home.page()) {
            page.finish();
        }
        home.main.getLocalActivityManager().removeAllActivities();
        Shadows.shadowOf(home.app).clearRegisteredReceivers();
        HomeSession.newProcess();
        android.app.Activity welcome = org.robolectric.Robolectric.buildActivity(WelcomeActivity.class, restart).setup().get();
        Intent[] next = new Intent[1];
        assertTrue("the launcher opened no page", home.until(() -> (next[0] = Shadows.shadowOf(welcome).getNextStartedActivity()) != null));
        home.main = org.robolectric.Robolectric.buildActivity(com.renvenix.x431pro.activity.MainActivity.class, next[0]).setup().get();
        assertTrue("no home grid after the restart", home.until(() -> home.homePage().homeFragment.functionList != null));
        home.idle(1500);
    }

    /** The app as it starts again: its preferences read back from the disk. */
    private static Application restarted(Application app) throws Exception {
        android.app.QueuedWork.class.getMethod("waitToFinish").invoke(null);
        app.getBaseContext().getClass().getMethod("reloadSharedPreferences").invoke(app.getBaseContext());
        Thread.sleep(200);
        return app;
    }
}
