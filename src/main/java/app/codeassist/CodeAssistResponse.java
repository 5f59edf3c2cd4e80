package app.codeassist;

/**
 * The service's answer to the Code Assist availability query: success, a data value (1: the
 * vehicle has Code Assist data) and an error code and message.
 */
public class CodeAssistResponse {
    private int code;
    private String msg;
    private int data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
