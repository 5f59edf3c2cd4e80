package remote;

import java.io.Serializable;

/** The result part of a REST answer of the device services: code (0 success) and message. */
public class RestBaseResult2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code = -1;
    private String message;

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
}
