/*
 * Posted by UploadCallback when a 2xx upload reply has a nonzero or unreadable status; reports -1.
 */
package app.report3;

public final class FailedResponseRunnable implements Runnable {
    public final UploadCallback callback;

    public FailedResponseRunnable(UploadCallback parent) {
        callback = parent;
    }

    @Override
    public void run() {
        callback.listener.onResult(-1);
    }
}
