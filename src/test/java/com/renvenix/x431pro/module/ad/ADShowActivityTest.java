package com.renvenix.x431pro.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import ad.ui.AdManager;
import com.renvenix.x431.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.LocalWebServices;

/**
 * The ad page: opened with the ad's address as a banner click opens it, it loads that page in its
 * web view and marks an ad as showing; when the page fails, the app's own fallback (the error text
 * in place of the page) shows; closing it frees the ad slot again.
 */
@RunWith(RobolectricTestRunner.class)
public class ADShowActivityTest {
    private LocalWebServices server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new LocalWebServices();
        base = server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void adPageLoadsItsAddressAndFallsBackToTheErrorText() {
        Application app = RuntimeEnvironment.getApplication();
        String adUrl = base + "/ad/no-such-ad.html";
        Intent intent = new Intent(app, ADShowActivity.class).putExtra("url", adUrl);
        ActivityController<ADShowActivity> controller = Robolectric.buildActivity(ADShowActivity.class, intent).setup();
        ADShowActivity page = controller.get();

        assertEquals(adUrl, page.url);
        assertTrue("no ad is marked as showing", AdManager.getInstance().interstitialShowing);

        // the page fails: the error text replaces the web view
        page.webClient.onReceivedError(page.webView, 404, "Not Found", adUrl);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());
        assertEquals(app.getString(R.string.web_fail), page.errorView.getText().toString());

        controller.pause().stop().destroy();
        assertFalse("the ad slot stayed taken", AdManager.getInstance().interstitialShowing);
    }
}
