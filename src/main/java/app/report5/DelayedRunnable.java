package app.report5;

public final class DelayedRunnable implements Runnable {
    public final ReportView owner;
    public DelayedRunnable(ReportView owner){
        this.owner = owner;
    }
    @Override
    public final void run() {
        try {
            // This blocks the running thread for one second; if it is interrupted, completeRefresh
            // is skipped.
            Thread.sleep(1000L);
            owner.listView.onRefreshComplete();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
