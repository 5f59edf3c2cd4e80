package app.diagnose.ui;

public final class DelayedRefreshTask implements Runnable {
    public final RepairRecordFragment owner;
    public DelayedRefreshTask(RepairRecordFragment owner) { this.owner = owner; }
    @Override
    public final void run() {
        // Posted to the list one second after the refresh started, so m runs on the list's thread.
        owner.listView.m();
    }
}
