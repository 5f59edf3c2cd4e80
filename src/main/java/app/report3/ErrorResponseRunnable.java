/*
 * Posted by UploadCallback for a non-2xx upload response; reports -1 to that callback's listener.
 */
package app.report3;

public final class ErrorResponseRunnable implements Runnable {
    public final UploadCallback callback;

    public ErrorResponseRunnable(UploadCallback parent) {
        callback = parent;
    }

    @Override
    public void run() {
        callback.listener.onResult(-1);
    }
}
