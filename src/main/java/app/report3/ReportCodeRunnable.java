/*
 * Runs on the handler's thread to pass ReportCodeCallback's bundle, holding the parsed "code"
 * entry, to its listener's onData.
 */
package app.report3;

import android.os.Bundle;

public final class ReportCodeRunnable implements Runnable {
    public final Bundle bundle;
    public final ReportCodeCallback owner;

    public ReportCodeRunnable(ReportCodeCallback parent, Bundle bundle) {
        owner = parent;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        owner.listener.onData(bundle);
    }
}
