/*
 * Shows an external site in a zoomable WebView. A tips dialog appears first while the
 * show_identifix_tips preference is "1". The inner client keeps every link inside that WebView by
 * loading it itself, and each load is passed to JSHookAop beforehand, both on navigation and for
 * the first page.
 */
package com.renvenix.x431pro.activity.info;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import common.DialogHelper;
import prefs.PreferenceHelper;

public class IdentifixActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used as the host activity for the tips dialog.
     */
    public IdentifixActivity activityInstance;
    public IdentifixWebClient webClient;
    public WebSettings webSettings;
    public WebView webView;

    public final class IdentifixWebClient extends WebViewClient {
        @Override
        public final void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Keep all navigation inside this WebView
            WebView activityWebView = IdentifixActivity.this.webView;
            // JSHookAop.loadUrl runs before the real loadUrl on every navigation, matching the
            // initial load in onCreate; returning true tells the WebView not to handle the URL
            // itself.
            JSHookAop.loadUrl(activityWebView, url);
            activityWebView.loadUrl(url);
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_identifix);
        this.activityInstance = this;
        // A missing preference counts as "1", so the dialog shows until some other value is stored
        // under that key.
        if (PreferenceHelper.getInstance(this).getString("show_identifix_tips", "1").equals("1")) {
            DialogHelper.showTipsDialog(this.activityInstance);
        }
        setTitle(R.string.tab_menu_info);
        // The client is set before the first loadUrl so that link clicks from the start page
        // already reach it.
        this.webClient = new IdentifixWebClient();
        this.webView = findViewById(R.id.webview);
        this.webView.setWebViewClient(this.webClient);
        this.webSettings = this.webView.getSettings();
        // Zoom support, a wide viewport and overview mode together open the page zoomed out to its
        // width, with built-in pinch zoom available.
        this.webSettings.setSupportZoom(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setBuiltInZoomControls(true);
        WebView webView = this.webView;
        JSHookAop.loadUrl(webView, "https://www.identifix.com");
        webView.loadUrl("https://www.identifix.com");
    }
}
