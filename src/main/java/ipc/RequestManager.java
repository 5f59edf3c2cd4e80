package ipc;

import android.util.SparseArray;

/**
 * The requests sent to another process that still wait for a reply, by request id; the reply
 * handler removes each one as its reply comes.
 */
public class RequestManager {
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();

    /** Called with the lock held after a request got its reply. */
    public void onRequestFinished() {
        if (pendingRequests.size() == 0) {
            notifyAll();
        }
    }
}
