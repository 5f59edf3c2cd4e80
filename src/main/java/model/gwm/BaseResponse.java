/*
 * Common envelope for the responses in this package: a success flag, a numeric return code and a
 * message. Subclasses add their own payload fields, and callers fill all of them through the
 * setters.
 */
package model.gwm;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import app.net2.BaseEntity;

public class BaseResponse extends BaseEntity {
    private boolean success;
    private int returnCode;
    private String message;

    /**
     * Only the three fields declared here are printed, so a subclass's payload appears only if
     * that subclass overrides toString itself.
     */
    @Override
    public String toString() {
        return j0_2.appendToString(b0_2.builderOf("GwmBaseResponse{success=").append(success).append(", returnCode=")
                .append(returnCode).append(", message='"), message, '\'', '}');
    }

    public String getMessage() {
        return message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
