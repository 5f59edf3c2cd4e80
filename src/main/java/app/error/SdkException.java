/*
 * Checked exception that CodedException extends; its four constructors pass straight to Exception.
 */
package app.error;

public class SdkException extends Exception {

    private static final long serialVersionUID = 1L;

    public SdkException() {
        super();
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
