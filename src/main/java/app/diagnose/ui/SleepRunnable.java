package app.diagnose.ui;

/**
 * Used by RepairRecordFragment2 when every page is already loaded: waits a moment, then ends the
 * pull-up refresh of the record list on the main thread, so the list's status line goes away.
 */
public final class SleepRunnable implements Runnable {
    public final RepairRecordFragment2 fragment;

    public SleepRunnable(RepairRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (fragment.listView != null) {
            fragment.listView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.listView.onRefreshComplete();
                }
            });
        }
    }
}
