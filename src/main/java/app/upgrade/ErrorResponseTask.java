package app.upgrade;

/**
 * Posted on the main thread when reading or parsing the response threw.
 */
public final class ErrorResponseTask implements Runnable {
    public final VersionDetailRequester.VersionDetailCallback callback;
    public final u90.c0_2 response;

    public ErrorResponseTask(VersionDetailRequester.VersionDetailCallback callback, u90.c0_2 response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        int code = response.d;
        String message = response.c;
    }
}
