package app.upgrade;

/**
 * Posted on the main thread when the response is not successful.
 */
public final class ErrorCallbackTask implements Runnable {
    public final VersionDetailRequester.VersionDetailCallback callback;
    public final u90.c0_2 response;

    public ErrorCallbackTask(VersionDetailRequester.VersionDetailCallback callback, u90.c0_2 response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        int code = response.d;
        String message = response.c;
    }
}
