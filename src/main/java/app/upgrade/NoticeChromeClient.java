/*
 * Passes every page-loading progress value from the WebView to the owner's handler, after the
 * default handling runs. Each value goes as a message with what 2 and the progress as a boxed
 * Integer.
 */
package app.upgrade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class NoticeChromeClient extends WebChromeClient {
    public final UpgradeNoticeDialog owner;

    public NoticeChromeClient(UpgradeNoticeDialog upgradeNoticeDialog) {
        this.owner = upgradeNoticeDialog;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        this.owner.handler.obtainMessage(2, Integer.valueOf(newProgress)).sendToTarget();
    }
}
