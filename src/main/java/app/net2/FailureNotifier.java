/*
 * Posted to the main handler when an upload reply has a nonzero code, and reports -1 with the
 * whole reply text.
 */
package app.net2;

public final class FailureNotifier implements Runnable {
    public final UploadCallback2 uploadCallback;
    public final String response;

    @Override
    public final void run() {
        uploadCallback.callback.onResult(-1, response);
    }

    public FailureNotifier(UploadCallback2 uploadCallback, String response) {
        this.uploadCallback = uploadCallback;
        this.response = response;
    }
}
