package app.model3;

import app.net2.BaseResponse2;

public final class SendServerCheckLogResponse extends BaseResponse2 {
    /**
     * Fixed serialVersionUID keeps serialized instances readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = -6811013980069644970L;

    /**
     * Typed as Object, so callers must check or cast the payload themselves.
     */
    private Object data;

    @Override
    public String toString() {
        // Reads message directly from BaseResponse2, the same inherited field the overridden
        // accessors below use.
        return "SendServerCheckLogResponse [data=" + data + ", message=" + message + "]";
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

}
