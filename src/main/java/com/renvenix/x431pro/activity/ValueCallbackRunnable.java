package com.renvenix.x431pro.activity;

public final class ValueCallbackRunnable implements Runnable {
    public final WebViewFragment.ValueCallbackHolder callback;
    public final String value;

    public ValueCallbackRunnable(WebViewFragment.ValueCallbackHolder callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        // Passes the value captured at construction to the fragment's value callback when run.
        callback.outer.valueCallback.onReceiveValue(value);
    }
}
