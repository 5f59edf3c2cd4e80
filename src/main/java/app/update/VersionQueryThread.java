package app.update;

import app.device2.UpdateQuery;

/**
 * Runs a version query on its own thread and passes the result to the listener.
 */
public final class VersionQueryThread extends Thread {
    public final QueryVersionListener listener;

    /**
     * Creates the query thread.
     *
     * @param listener the result callback
     */
    public VersionQueryThread(final QueryVersionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // get version info
        final UpdateQuery.VersionInfo info = UpdateQuery.queryVersion(5, 5000);
        // The listener runs on this worker thread. With a null listener the query still runs and
        // its result is dropped.
        if (listener != null)
            listener.queryVersionFinished(info);
    }
}
