/*
 * Delayed task that replays a back-key press into a WebViewHelper, so its web view goes back one
 * page when it has history.
 */
package com.renvenix.x431pro.widget;

import android.view.KeyEvent;

public final class BackKeyRunnable implements Runnable {
    public final WebViewHelper webViewHelper;

    public BackKeyRunnable(WebViewHelper webViewHelper) {
        this.webViewHelper = webViewHelper;
    }

    @Override
    public final void run() {
        // The isAdded check skips the replay if the fragment was detached during the delay posted
        // by PageClient.
        if (webViewHelper.fragment.isAdded())
            webViewHelper.handleBackKey(KeyEvent.KEYCODE_BACK,new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
    }
}
