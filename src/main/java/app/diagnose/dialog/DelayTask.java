/*
 * Timer task whose run posts message 111 to its RemoteDiagHandler, which handles it by calling
 * onDialogAction(103).
 */
package app.diagnose.dialog;

import java.util.TimerTask;

public final class DelayTask extends TimerTask {
    public final RemoteDiagHandler handler;

    public DelayTask(RemoteDiagHandler remotediaghandler) {
        this.handler = remotediaghandler;
    }

    @Override
    public final void run() {
        this.handler.sendEmptyMessage(111);
    }
}
