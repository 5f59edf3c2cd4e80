/*
 * Runnable that dismisses the owner's dialog and then restarts the SyteVex activity through
 * SyteVexManager.startSytevexActivity with the stored context.
 */
package tpms;

import android.content.Context;

public final class SyteVexReconnectTask implements Runnable {

    public final SyteVexManager owner;
    public final Context context;

    public SyteVexReconnectTask(SyteVexManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        owner.dismissDialog();
        SyteVexManager.startSytevexActivity(owner, context);
    }
}
