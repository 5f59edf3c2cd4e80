package app.diagnose2;

/**
 * Reply of the partner-data transfer: code "1" means the data was taken, message says why not.
 */
public final class TransferResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
