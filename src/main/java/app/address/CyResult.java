package app.address;

/**
 * Result part of a repair-information (cy) order reply: code 0 is success, -1 is a rejected user.
 */
public class CyResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
