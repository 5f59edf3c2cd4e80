package app.upgrade;

import java.util.List;

/**
 * Reply of the version-detail request: code 0 with the version detail ids of the software to
 * remind about.
 */
public final class VersionResponse {
    private int code;
    private String message;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
