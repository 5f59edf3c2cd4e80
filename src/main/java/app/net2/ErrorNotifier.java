/*
 * Posted to the main handler when an upload reply cannot be parsed, and reports -1 with the
 * JSONException's text.
 */
package app.net2;

import org.json.JSONException;

public final class ErrorNotifier implements Runnable {
    public final UploadCallback2 uploadCallback;
    public final JSONException error;

    @Override
    public final void run() {
        uploadCallback.callback.onResult(-1, error.toString());
    }

    public ErrorNotifier(UploadCallback2 uploadCallback, JSONException error) {
        this.uploadCallback = uploadCallback;
        this.error = error;
    }
}
