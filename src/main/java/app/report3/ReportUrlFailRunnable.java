/*
 * Posted by ReportUrlCallback for a non-2xx reply; reports -1 to that callback's listener.
 */
package app.report3;

public final class ReportUrlFailRunnable implements Runnable {
    public final ReportUrlCallback owner;

    public ReportUrlFailRunnable(ReportUrlCallback parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.listener.onResult(-1);
    }
}
