/*
 * Runnable posted to an UpgradeNoticeDialog2's WebView. It passes the URL or javascript: string to
 * the analytics JS hook, then loads it in that WebView.
 */
package app.upgrade;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class WebLoadUrlRunnable implements Runnable {
   public final UpgradeNoticeDialog2 activity;
   public final String url;

   public WebLoadUrlRunnable(UpgradeNoticeDialog2 dialog, String url) {
      this.activity = dialog;
      this.url = url;
   }

   @Override
   public final void run() {
      WebView webView = this.activity.webView;
      String loadUrl = this.url;
      JSHookAop.loadUrl(webView, loadUrl);
      webView.loadUrl(loadUrl);
   }
}
