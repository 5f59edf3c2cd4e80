package app.diagnose.ui;

public final class DelayedRefreshTask implements Runnable {
    public final RepairRecordFragment owner;
    public DelayedRefreshTask(RepairRecordFragment owner) { this.owner = owner; }
    @Override
    public final void run() {
        // Blocks the calling thread for one second before calling m, so this must not run on the
        // main thread.
        try { Thread.sleep(1000); owner.listView.m(); } catch (InterruptedException e) { e.printStackTrace(); }
    }
}
