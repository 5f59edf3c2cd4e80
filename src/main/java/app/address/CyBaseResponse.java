package app.address;

/**
 * Whole reply of a cy order request (cancel, Alipay, WeChat or UnionPay code); the caller reads its status.
 */
public class CyBaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
