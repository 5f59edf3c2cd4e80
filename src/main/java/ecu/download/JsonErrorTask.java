/*
 * Delivers a failure to parse the response to the DownloadCallback's ResponseCallback as code -1
 * with the exception's text.
 */
package ecu.download;

import org.json.JSONException;

public final class JsonErrorTask implements Runnable {
    public final DownloadCallback outer;
    public final JSONException exception;

    public JsonErrorTask(DownloadCallback downloadCallback, JSONException exception) {
        this.outer = downloadCallback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.outer.callback.onResult(-1, this.exception.toString());
    }
}
