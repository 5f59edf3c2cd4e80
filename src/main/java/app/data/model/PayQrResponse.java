package app.data.model;

/**
 * A payment code for an order: code 0 and the address the payment app scans, else the service's
 * message.
 */
public class PayQrResponse {
    private int code = -1;
    private String message;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
