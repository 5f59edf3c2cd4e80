package com.renvenix.x431pro.activity.onlineservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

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

import server.LocalWebServices;
import support2.HomeClickHandler;

/**
 * Online service: the home grid's online-support tile opens the help desk's page (the local
 * stand-in) in the app's web screen inside MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OnlineServiceActivityTest {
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
    public void helpDeskPageOpensFromTile() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages started on the way
        }
        HomeClickHandler.dispatchFunctionClick(home, "online_support", "online_support", "Online service", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        OnlineServiceActivity page = (OnlineServiceActivity) main.findChildActivity(OnlineServiceActivity.class);
        assertNotNull("the tile opened nothing", page);
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull("no web page on the screen", web);
        assertEquals(base + "/page/onlineService", Shadows.shadowOf(web).getLastLoadedUrl());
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
