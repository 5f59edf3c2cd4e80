/*
 * Posted by UploadCallback when the upload reply has status 0; calls onData with an empty Bundle.
 */
package app.report3;

import android.os.Bundle;

public final class SuccessRunnable implements Runnable {
    public final UploadCallback callback;

    public SuccessRunnable(UploadCallback parent) {
        callback = parent;
    }

    @Override
    public void run() {
        callback.listener.onData(new Bundle());
    }
}
