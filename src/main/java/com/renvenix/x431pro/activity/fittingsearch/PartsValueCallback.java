/*
 * Adapts the WebView's string result to a PartsCallback: the JSON is parsed with Gson into a
 * FittingsForm, and any parse failure is logged and passed on as null, so the callback runs on
 * every result.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.ValueCallback;

import release.FittingsForm;

public final class PartsValueCallback implements ValueCallback<String> {
    public final BeimaiWebFragment.PartsCallback callback;

    public PartsValueCallback(BeimaiWebFragment.PartsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(String json) {
        FittingsForm parsed = null;
        try {
            final Gson gson = new Gson();
            parsed = gson.fromJson(json, FittingsForm.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.getMessage();
        }
        callback.onPartsLoaded(parsed);
    }
}
