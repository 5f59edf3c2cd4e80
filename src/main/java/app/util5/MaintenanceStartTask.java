/*
 * Runnable that closes the maintenance presenter's keyed loading dialog; unlike the error task, it
 * shows no message.
 */
package app.util5;

import app.dialog.LoadingDialog;

public final class MaintenanceStartTask implements Runnable {
    public final MaintenancePresenter.RequestCallback owner;

    public MaintenanceStartTask(MaintenancePresenter.RequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.fragment.getActivity();
        LoadingDialog.dismissByKey("MaintainancePersenter");
    }
}
