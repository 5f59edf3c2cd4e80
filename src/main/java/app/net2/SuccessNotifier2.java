/*
 * Posted to the main handler after a successful upload reply, and reports 0 with the url taken
 * from its data object.
 */
package app.net2;

public final class SuccessNotifier2 implements Runnable {
    public final UploadCallback2 uploadCallback;
    public final String url;

    @Override
    public final void run() {
        uploadCallback.callback.onResult(0, url);
    }

    public SuccessNotifier2(UploadCallback2 uploadCallback, String url) {
        this.uploadCallback = uploadCallback;
        this.url = url;
    }
}
