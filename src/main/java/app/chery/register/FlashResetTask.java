/*
 * Confirmation callback that, when confirmed, restarts the selected ECU flash downloads on
 * FlashUpgradeFragment; cancelling does nothing.
 */
package app.chery.register;

import download.DownloadManager2;

import app.dialog.DialogHelper;

public final class FlashResetTask extends DialogHelper {
    public final FlashUpgradeFragment owner;

    public FlashResetTask(FlashUpgradeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Marks a run active, resets queueDone and locks both controls before anything else;
        // downloads restart only when the adapter has rows.
        owner.retryCount = 1;
        owner.queueDone = 0;
        owner.actionButton.setEnabled(false);
        owner.selectAllBox.setEnabled(false);
        if (owner.adapter.getCount() > 0) {
            owner.retryDownload = false;
            owner.taskCount = 0;
            DownloadManager2.getInstance(owner.context).clearTasks();
            FlashUpgradeFragment.startSelectedUpgrade(owner);
        }
    }

    @Override
    public void onCancel() {
    }
}
