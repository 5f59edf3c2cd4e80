package model.gwm;

/**
 * An answer of the GWM ECU services that carries data (success, returnCode, message of
 * BaseResponse); each answer type declares its own data field.
 */
public class DataResponse extends BaseResponse {
    /** The service's message (the diagnosis-equipment service answers msg, not message). */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
