package http;

/**
 * A failed request: a bad argument before sending, an I/O or parse failure, or a refusal that
 * carries a numeric code.
 */
public class RequestException extends Exception {
    private static final long serialVersionUID = 1L;

    /** The code of a refusal; 0 when the failure has none. */
    public final int code;

    public RequestException() {
        super();
        this.code = 0;
    }

    public RequestException(String message) {
        super(message);
        this.code = 0;
    }

    public RequestException(Throwable cause) {
        super(cause);
        this.code = 0;
    }

    public RequestException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
