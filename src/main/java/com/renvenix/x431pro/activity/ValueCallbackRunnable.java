/*
 * Runnable that delivers a fixed string to a WebView ValueCallback when it runs, so that the
 * delivery can be posted to another thread or run later.
 */
package com.renvenix.x431pro.activity;

import android.webkit.ValueCallback;

public final class ValueCallbackRunnable implements Runnable {
    public final ValueCallback callback;
    public final String value;

    public ValueCallbackRunnable(ValueCallback callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.onReceiveValue(value);
    }
}
