package app.report5;

public final class DelayedRunnable implements Runnable {
    public final ReportView owner;
    public DelayedRunnable(ReportView owner){
        this.owner = owner;
    }
    @Override
    public final void run() {
        // Posted to the list one second after the refresh started, so the indicator ends on the
        // list's thread.
        owner.listView.onRefreshComplete();
    }
}
