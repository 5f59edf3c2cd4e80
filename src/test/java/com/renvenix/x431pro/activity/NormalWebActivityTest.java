package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.common.AppConfig;
import app.util5.NetworkUtils;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.LocalWebServices;

/**
 * Embedded web pages: an information tile (WebPageClickListener, the remote diagnosis site) opens
 * NormalWebActivity on the site's configured address, which the local stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalWebActivityTest {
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
    public void sitePageOpensFromConfiguredAddress() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NormalWebActivity.startWebPageCompat(home, NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.remoteDiagEuroV3), "Remote diagnosis");
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());

        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WebView view = findWebView(web.getWindow().getDecorView());
        assertNotNull("no web page on the screen", view);
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        assertEquals(base + "/page/remote_diag_eurov3", url);
        String page = HttpClient2.getInstance(web).get(url, new RequestParams());
        assertTrue(page, page.contains("remote_diag_eurov3"));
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
