package com.renvenix.x431pro.activity.testablemodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.login.LoginActivity;

import app.common.LoginHelper;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * Testable models: the page of the vehicles the connector's software covers opens in the app's web
 * screen (BaseWebActivity, WebViewFragment) from the information site's address (the local stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class TestableModelsActivityTest {
    private LocalWebServices server;
    private String base;

    @Before
    public void startServer() throws Exception {
        ConfigDbManager.instance = null;
        server = new LocalWebServices();
        base = server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void pageOfTestableModelsLoadsFromSite() throws Exception {
        Path soft = Files.createDirectories(server.dataDir().resolve("softs/BENZ"));
        Files.write(soft.resolve("soft.properties"), "name=Mercedes-Benz V48.10\n".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("serialNo", "985990001234");

        TestableModelsActivity activity = Robolectric.buildActivity(TestableModelsActivity.class,
                new Intent(app, TestableModelsActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        WebView web = findWebView(activity.getWindow().getDecorView());
        assertNotNull("no web page on the screen", web);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertEquals(base + "/page/testable_models_url?serialNo=985990001234", url);
        String page = HttpClient2.getInstance(app).get(url, new RequestParams());
        assertTrue(page, page.contains("Mercedes-Benz V48.10"));
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        LoginHelper.clearLoginInfo();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TestableModelsActivity.launchFromFunction(home);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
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
