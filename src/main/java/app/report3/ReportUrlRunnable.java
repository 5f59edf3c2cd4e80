/*
 * Runs on the handler's thread to deliver ReportUrlCallback's bundle, whose "reportUrl" may be
 * empty, to its listener's onData.
 */
package app.report3;

import android.os.Bundle;

public final class ReportUrlRunnable implements Runnable {
    public final ReportUrlCallback owner;
    public final Bundle bundle;

    public ReportUrlRunnable(ReportUrlCallback parent, Bundle bundle) {
        owner = parent;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        owner.listener.onData(bundle);
    }
}
