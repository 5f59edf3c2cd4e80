/*
 * Checked SdkException that can carry an int code next to the usual message and cause.
 * Constructors without a code leave exceptionCode at 0, so getExceptionCode cannot tell them from
 * an explicit code of 0.
 */
package app.error;

public final class CodedException extends SdkException {

    private static final long serialVersionUID = 1L;

    private int exceptionCode;

    public CodedException() {
        super();
    }

    public CodedException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public CodedException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public CodedException(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public CodedException(int exceptionCode, Throwable cause) {
        super(cause);
        this.exceptionCode = exceptionCode;
    }

    /**
     * Code-less constructors keep exceptionCode at its default 0.
     */
    public CodedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodedException(String message) {
        super(message);
    }

    public CodedException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
