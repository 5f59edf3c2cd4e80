/*
 * Forwards WebView loading progress, an integer from 0 to 100, to the UpgradeNoticeDialog2's
 * progressHandler as message 2 with the progress as its object.
 */
package app.upgrade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
  public final UpgradeNoticeDialog2 activity;

  public ProgressChromeClient(UpgradeNoticeDialog2 dialog) {
    this.activity = dialog;
  }

  @Override
  public final void onProgressChanged(WebView view, int progress) {
    super.onProgressChanged(view, progress);
    // obtainMessage targets progressHandler, so sendToTarget delivers the message on that
    // handler's thread.
    this.activity.progressHandler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
  }
}
