/*
 * Translates a list of texts through a background request and caches the results in a map kept
 * across calls. translate stores the listener and texts, shows a loading dialog and sends request
 * 100120. doInBackground translates each uncached, non-empty text, and onSuccess or onFailure
 * dismisses the dialog and reports to the listener. A failed text sets cancelled, which the loop
 * checks before each text and which turns onSuccess into a failure report.
 */
package app.diagnose4;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import abbi.io.abbisdk.TextBuilder;
import app.dialog.LoadingDialog;
import http.RequestException;
import app.net2.RequestSender;
import logging.Logger2;

public final class TranslateTask extends RequestSender {
    public TranslateListener callback7;
    public List<String> texts = new ArrayList<>();
    /**
     * Caches source text to translated text for every call made on this task.
     */
    public final HashMap translations = new HashMap<>();
    public boolean cancelled;

    public final void translate( List<String> texts,  TranslateListener listener) {
        if (texts == null || texts.isEmpty()) {
            // Null or empty input calls back at once with the current cache, without storing the
            // listener or showing the dialog.
            listener.onSuccess(translations);
        } else {
            this.callback7 = listener;
            this.texts = texts;
            LoadingDialog.showLoading(this.context);
            // The cache is cleared once it holds more than 100 entries, for example 101, so it
            // cannot grow without bound across calls.
            if (translations.size() > 100) {
                translations.clear();
            }
            Logger2.log("msp", TextBuilder.create("size: ").append(translations.size()).toString());
            sendRequest(100120, true);
            cancelled = false;
        }
    }

    public TranslateTask( Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground(final int requestId) throws RequestException {
        for (int i = 0; i < texts.size() && !cancelled; i++) {
            String text = texts.get(i);
            // Cached or empty texts are skipped, so repeated calls only translate new texts.
            // Results reach the map through the listener.
            if (!translations.containsKey(text) && !TextUtils.isEmpty(text)) {
                TranslationUtil.TranslationUtilHolder.INSTANCE.translateText(text, new TranslationUtil.TranslationListener() {
                    @Override
                    public void onResult(String result) {
                        translations.put(text, result);
                    }

                    @Override
                    public void onFail() {
                        cancelled = true;
                    }

                    @Override
                    public void onDone() {
                        Logger2.log("Translate", "onTranslateComplete");
                    }
                });
            }
        }
        return null;
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        // Nothing is dismissed or called back once the context is gone.
        if (this.context == null) return;
        LoadingDialog.dismissCurrent(this.context);
        // One failed text makes the whole batch a failure, even though other results remain in the
        // cache.
        if (cancelled) {
            callback7.onFailure();
            NToast.shortToast(this.context, R.string.translation_failure);
            return;
        }
        callback7.onSuccess(translations);
    }

    @Override
    public final void onFailure(int requestId, int errorType, Object messageObject) {
        if (this.context == null) return;
        LoadingDialog.dismissCurrent(this.context);
        callback7.onFailure();
        // Error type 1 shows the network message; any other error type shows the generic
        // translation failure.
        NToast.shortToast(this.context, errorType == 1 ? R.string.network : R.string.translation_failure);
    }
}
