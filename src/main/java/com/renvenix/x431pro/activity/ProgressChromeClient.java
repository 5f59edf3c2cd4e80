/*
 * WebChromeClient that forwards each page-load progress value to the owning fragment's message
 * handler.
 */
package com.renvenix.x431pro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public final BaseFragment2 owner;

    public ProgressChromeClient(BaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Sent as message what 2, with the progress boxed as an Integer, so it is handled on the
        // handler's own thread.
        this.owner.messageHandler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
    }
}
