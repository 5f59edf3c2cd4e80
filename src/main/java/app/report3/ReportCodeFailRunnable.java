/*
 * Posted by ReportCodeCallback for a non-2xx reply; reports -1 to that callback's listener.
 */
package app.report3;

public final class ReportCodeFailRunnable implements Runnable {
    public final ReportCodeCallback owner;

    public ReportCodeFailRunnable(ReportCodeCallback parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.listener.onResult(-1);
    }
}
