package fca.login;

/** Reports the error code and text of a refused AD execute request to its callback. */
public final class ReportTask implements Runnable {
    public final AutoAuthCallback owner;

    public ReportTask(AutoAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(owner.owner.owner().errorCode, owner.owner.owner().errorDesc);
    }
}
