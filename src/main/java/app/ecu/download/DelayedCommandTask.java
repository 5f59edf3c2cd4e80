/*
 * Timer task that, when it fires, sends "86" and the stored command prefixed with "00" to the
 * dialog's diagnose service, then dismisses the dialog.
 */
package app.ecu.download;

import java.util.TimerTask;

public final class DelayedCommandTask extends TimerTask {
    public final String command;
    public final EcuDownloadDialog2 owner;

    public DelayedCommandTask(EcuDownloadDialog2 dialog, String cmd) {
        super();
        this.owner = dialog;
        this.command = cmd;
    }

    @Override
    public void run() {
        owner.diagnoseService.showMessage("86", "00" + command, 3);
        owner.dismiss();
    }
}
