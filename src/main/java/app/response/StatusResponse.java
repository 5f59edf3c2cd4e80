package app.response;

import java.io.Serializable;

/** An answer of the licence and order service: status (0 success) and message. */
public class StatusResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status = -1;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
