/*
 * Reloads the offline feedback list and then ends the pull-to-refresh animation;
 * ListRefreshListener schedules it one second after a pull.
 */
package app.setting;

import feedback.OfflineFeedbackFragment;

public final class RefreshRunnable implements Runnable {

    public final ListRefreshListener parent;

    @Override
    public final void run() {
        OfflineFeedbackFragment fragment = parent.parent;
        fragment.reloadData();
        // The refresh is ended only after reloadData returns, so the indicator stays until the
        // reload call finishes.
        parent.parent.refreshView.onRefreshComplete();
    }

    public RefreshRunnable(ListRefreshListener parent) {
        this.parent = parent;
    }
}
