/*
 * Runnable posted to an UpgradeNoticeDialog's WebView. It passes the given URL or javascript:
 * string to the analytics JS hook, then loads it in that WebView.
 */
package app.upgrade;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class LoadUrlRunnable implements Runnable {
   public final UpgradeNoticeDialog dialog;
   public final String url;

   public LoadUrlRunnable(UpgradeNoticeDialog dialog, String url) {
      this.dialog = dialog;
      this.url = url;
   }

   @Override
   public final void run() {
      WebView webView = this.dialog.webView;
      String loadUrl = this.url;
      JSHookAop.loadUrl(webView, loadUrl);
      webView.loadUrl(loadUrl);
   }
}
