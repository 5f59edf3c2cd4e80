package app.report5;

public final class DelayedRefreshRunnable implements Runnable {
    public final ReportListFragment fragment;

    @Override
    public void run() {
        // Posted to the list one second after the refresh started, so the indicator ends on the
        // list's thread.
        fragment.listView.onRefreshComplete();
    }

    public DelayedRefreshRunnable(ReportListFragment fragment) {
        this.fragment = fragment;
    }
}
