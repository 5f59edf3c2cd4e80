package com.renvenix.x431pro.activity.fittingsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.common.LoginHelper;

import com.renvenix.x431pro.activity.MessageDetailActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import login.view.CommonLoginPage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.LocalWebServices;
import vehicle.beans.CarDataResponse;

/**
 * Parts search: from a fault code of a diagnosis the parts site opens (the local stand-in) with the
 * vehicle (VIN, car data) and the fault code in its address; signed out, the log-in page opens instead.
 */
@RunWith(RobolectricTestRunner.class)
public class FittingSearchActivityTest {
    private LocalWebServices server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new LocalWebServices();
        base = server.startForApp(0);
        db.config.ConfigDbManager.instance = null;
        LoginHelper.clearLoginInfo();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void partsOfFaultCodeOpenOnPartsSite() throws Exception {
        server.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
        logIn("workshop1", "secret12");
        MessageDetailActivity diagnosis = openBaseScreen();

        FittingSearchActivity.startWithDiagnosticData(diagnosis, "WDB2030461A123456", "P0301", "Engine",
                new CarDataResponse.CarSpec(), null);
        Intent next = Shadows.shadowOf(diagnosis).getNextStartedActivity();
        assertEquals(FittingSearchActivity.class.getName(), next.getComponent().getClassName());
        FittingSearchActivity parts = Robolectric.buildActivity(FittingSearchActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        WebView web = findWebView(parts.getWindow().getDecorView());
        assertNotNull("no web page on the screen", web);
        Uri loaded = Uri.parse(Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(loaded.toString(), loaded.toString().startsWith(base + "/page/beimaiFault"));
        JSONObject vehicle = new JSONObject(new String(Base64.decode(loaded.getQueryParameter("c"), Base64.DEFAULT), StandardCharsets.UTF_8));
        JSONObject fault = new JSONObject(new String(Base64.decode(loaded.getQueryParameter("p"), Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("WDB2030461A123456", vehicle.getString("vin"));
        assertEquals("P0301", fault.getString("code"));
        assertEquals("Engine", fault.getString("memo"));
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        MessageDetailActivity diagnosis = openBaseScreen();
        FittingSearchActivity.startWithDiagnosticData(diagnosis, "WDB2030461A123456", "P0301", "Engine",
                new CarDataResponse.CarSpec(), null);
        Intent next = Shadows.shadowOf(diagnosis).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static MessageDetailActivity openBaseScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        intent.putExtra("title", "Diagnosis");
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    /** Logs in on the app's log-in page, as a feature that needs it opens the page. */
    private static void logIn(String account, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity feature = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(LoginHelper.requireLogin(feature, 1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(feature).getNextStartedActivity()).setup().get();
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

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
