package app.report5;

public final class DelayedRefreshRunnable implements Runnable {
    public final ReportListFragment fragment;

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            fragment.listView.onRefreshComplete();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public DelayedRefreshRunnable(ReportListFragment fragment) {
        this.fragment = fragment;
    }
}
