/*
 * Runnable that replays a Back key press on a WebViewFragment, so that the fragment's own
 * onKeyDown back handling runs when the runnable is posted.
 */
package com.renvenix.x431pro.activity;

import android.view.KeyEvent;

public final class BackKeyRunnable implements Runnable {
    public final WebViewFragment fragment;
    public BackKeyRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {// only dispatch while the fragment is still attached
            fragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }
}
