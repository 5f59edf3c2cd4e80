/*
 * Runnable that loads a URL into the upgrade detail activity's WebView when run; the view is read
 * from the activity at run time.
 */
package app.upgrade;

import android.webkit.WebView;

import com.renvenix.x431pro.activity.upgrade.UpgradeDetailActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class WebViewLoadUrlTask implements Runnable {
    public final UpgradeDetailActivity activity;
    public final String url;

    public WebViewLoadUrlTask(UpgradeDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        WebView webView = activity.webView;
        // The Sensors JS hook receives the view and URL first, and then the WebView loads the URL
        // itself.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }
}
