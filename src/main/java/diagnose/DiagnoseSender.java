package diagnose;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends the states of a requested diagnosis (request id) off the main thread. */
public abstract class DiagnoseSender {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract void sendStatus(int status, String requestId);
}
