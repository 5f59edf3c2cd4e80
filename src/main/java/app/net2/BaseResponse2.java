package app.net2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The common head of the web services' answers: a code (0 success for most services), a message
 * and a success flag, as Gson reads them from the JSON. The HTTP layer puts its own error text in
 * httpErrorMsg when the request itself failed.
 */
public class BaseResponse2 implements Serializable {
    private static final long serialVersionUID = 1L;

    protected int code = -1;
    protected String msg;
    protected String message;
    protected boolean success;
    @SerializedName(value = "unifiedStateMsg", alternate = {"unified_state_msg", "stateMsg"})
    private String unifiedStateMsg;
    private transient String httpErrorMsg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** The server's text: msg, or message when the service names it so. */
    public String getMsg() {
        return msg != null ? msg : message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message != null ? message : msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The success flag, or code 0 when the service sends no flag. */
    public boolean isSuccess() {
        return success || code == 0;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The state text of the certificate services; the plain message when there is none. */
    public String getUnifiedStateMsg() {
        return unifiedStateMsg != null ? unifiedStateMsg : getMsg();
    }

    /** The HTTP status of a failed call, set by the client (0 when the reply came from the service). */
    private transient int httpCode;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getHttpErrorMsg() {
        return httpErrorMsg;
    }

    public void setHttpErrorMsg(String httpErrorMsg) {
        this.httpErrorMsg = httpErrorMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg=" + getMsg() + "}";
    }
}
