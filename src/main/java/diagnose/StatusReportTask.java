package diagnose;

/** Sends one state of the diagnosis requested under requestId. */
public final class StatusReportTask implements Runnable {
    public final DiagnoseSender sender;
    public final int status;
    public final String requestId;

    public StatusReportTask(DiagnoseSender sender, int status, String requestId) {
        this.sender = sender;
        this.status = status;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        sender.sendStatus(status, requestId);
    }
}
