package com.renvenix.x431pro.activity.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.common.LoginHelper;

import com.renvenix.x431pro.activity.login.LoginActivity;

import errorcorrect.CorrectionListFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

import server.LocalWebServices;

/**
 * Error correction: the signed-in user's translation corrections, as the correction service keeps
 * them, are listed on the error management screen with their review state; signed out, the screen
 * asks for a log-in and lists nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCorrectionManagementActivityTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        server = new LocalWebServices();
        server.startForApp(0);
        db.config.ConfigDbManager.instance = null;
        LoginHelper.clearLoginInfo();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void correctionsOfSignedInUserAreListed() throws Exception {
        String userId = server.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
        Files.write(server.dataDir().resolve("im/corrections.json"), ("[{\"error_id\":7,\"user_id\":\"" + userId
                + "\",\"lang\":\"de\",\"original_text\":\"Motordrehzal\",\"after_correction_text\":\"\","
                + "\"serial_number\":\"985990001234\",\"software_id\":\"BENZ\",\"compare_img\":\"\","
                + "\"audit_status\":0,\"audit_time\":0,\"create_time\":1700000000}]").getBytes(StandardCharsets.UTF_8));
        server.remote.review(7, 2, "Motordrehzahl");
        logIn("workshop1", "secret12");

        ErrorCorrectionManagementActivity screen = Robolectric.buildActivity(ErrorCorrectionManagementActivity.class).setup().get();
        CorrectionListFragment list = (CorrectionListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CorrectionListFragment.class.getName());
        assertNotNull(list);
        assertTrue("nothing listed within 15 s", waitFor(() -> list.records.size() == 1));
        assertEquals("Motordrehzal", list.records.get(0).getOriginal_text());
        assertEquals("Motordrehzahl", list.records.get(0).getAfter_correction_text());
        assertEquals(2, list.records.get(0).getAudit_status());
    }

    @Test
    public void signedOutUserIsAskedToLogIn() throws Exception {
        ErrorCorrectionManagementActivity screen = Robolectric.buildActivity(ErrorCorrectionManagementActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        CorrectionListFragment list = (CorrectionListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CorrectionListFragment.class.getName());
        assertTrue(list.records.isEmpty());
    }

    /** Logs in on the app's log-in page, as a feature that needs it opens the page. */
    private static void logIn(String account, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity feature = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(LoginHelper.requireLogin(feature, 1));
        Intent next = Shadows.shadowOf(feature).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        CommonLoginPage page = (CommonLoginPage) login.fragments.get(0);
        page.accountEdit.setText(account);
        page.passwordEdit.setText(password);
        page.rootView.findViewById(com.renvenix.x431.R.id.btn_login).performClick();
        assertTrue("no log-in within 15 s", waitFor(() -> LoginHelper.isLoggedIn(app)));
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
