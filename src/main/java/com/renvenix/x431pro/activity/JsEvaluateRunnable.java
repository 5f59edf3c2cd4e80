/*
 * Runs a script in a WebView and passes any result to an optional callback. On KitKat and later it
 * evaluates the script and posts the string result back through ValueCallbackRunnable. Older
 * systems load the script as a URL, which gives no value, so the callback receives null.
 */
package com.renvenix.x431pro.activity;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class JsEvaluateRunnable implements Runnable {

    private final WebView view;
    private final String script;
    private final ValueCallback callback;

    public JsEvaluateRunnable(WebView view, String script, ValueCallback callback) {
        this.view = view;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (callback != null) {
                        view.post(new ValueCallbackRunnable(callback, value));
                    }
                }
            });
        } else {
            // The JSHookAop hook sees the load before the WebView performs it.
            JSHookAop.loadUrl(view, script);
            view.loadUrl(script);
            if (callback != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReceiveValue(null);
                    }
                });
            }
        }
    }
}
