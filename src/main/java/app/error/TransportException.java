package app.error;

/**
 * A failure of a transport while writing or reading a session's payloads; the cause is the
 * exception that stopped it.
 */
public class TransportException extends RuntimeException {
    public TransportException(Throwable cause) {
        super(cause);
    }
}
