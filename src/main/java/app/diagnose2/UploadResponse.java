package app.diagnose2;

/**
 * Reply of the maintenance station's base-data upload: a numeric code (0 = accepted), a message,
 * and a data field holding a JSON text with "result" and "message".
 */
public final class UploadResponse {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
