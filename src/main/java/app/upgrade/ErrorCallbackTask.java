/*
 * Runnable posted on the main thread when a version detail request gets a non-success HTTP status.
 * It holds the callback and reads the response's code and message.
 */
package app.upgrade;

public final class ErrorCallbackTask implements Runnable {
    public final VersionDetailRequester.VersionDetailCallback callback;
    public final okhttp3.Response response;

    public ErrorCallbackTask(VersionDetailRequester.VersionDetailCallback callback, okhttp3.Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        int code = response.code();
        String message = response.message();
    }
}
