package ipc;

import android.os.Bundle;

import http.RequestException;

/**
 * A request sent to another process, waiting for its reply: completed with the reply's data, or
 * failed. Whoever waits reads the outcome once it is done.
 */
public class PendingRequest {
    public final int what;
    public Bundle result;
    public RequestException error;
    public boolean done;

    public PendingRequest(int what) {
        this.what = what;
    }

    public synchronized void complete(Bundle data) {
        if (done) {
            return;
        }
        result = data;
        done = true;
        notifyAll();
    }

    public synchronized void fail(RequestException e) {
        if (done) {
            return;
        }
        error = e;
        done = true;
        notifyAll();
    }
}
