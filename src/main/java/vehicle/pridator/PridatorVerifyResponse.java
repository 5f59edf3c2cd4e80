/*
 * Wraps a verification or binding response and interprets it: both success checks require the
 * nested PridatorResult's code to be the string 0. Callers use isVerifySuccess or
 * isBindInfoSuccess depending on which field they need, and getErrorMsg for readable failure text.
 */
package vehicle.pridator;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

import app.util5.StringUtils;

/**
 * Envelope around a PridatorResult. errorCode, message and httpCode sit at the top level, but
 * getErrorMsg and both success checks read only the nested data.
 */
public final class PridatorVerifyResponse extends BaseEntity {

    @SerializedName("data")
    private PridatorResult data;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("message")
    private String message;

    @SerializedName("httpCode")
    private String httpCode;

    public PridatorVerifyResponse(PridatorResult data) {
        this.data = data;
    }

    public PridatorResult getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        String ret = "";
        String message = "";
        String errorcode = "";
        if (data != null) {
            errorcode = data.getCode();
            message = data.getMessage();
            if (StringUtils.isEmpty(message))
                message = "Input error, verification failed.";
        } else {
            message = "Result is empty!";
            errorcode = "-3";
        }
        // The literal pieces give a doubled space, so null data yields "Result is empty!:
        // errorCode: -3", and code 5 with an empty message yields "Input error, verification
        // failed.:  errorCode: 5".
        ret = message + ": " + " errorCode: " + errorcode;
        return ret;
    }

    /**
     * Needs code "0" and a non-empty expiration date; calling equals on the literal keeps a null
     * code from throwing and makes it a failure.
     */
    public boolean isBindInfoSuccess() {
        boolean ret = false;
        if (data != null) {
            String errorcode = data.getCode();
            String exp = data.getExpirationDate();
            if ("0".equals(errorcode) && !StringUtils.isEmpty(exp)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Same rule as isBindInfoSuccess but checks the auth token instead, so a code 0 result with
     * only an expiration date passes that check and fails this one.
     */
    public boolean isVerifySuccess() {
        boolean ret = false;
        if (data != null) {
            String errorcode = data.getCode();
            String authToken = data.getAuthToken();
            if ("0".equals(errorcode) && !StringUtils.isEmpty(authToken)) {
                ret = true;
            }
        }
        return ret;
    }

    public void setData(PridatorResult data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The ternary keeps null data from throwing and prints it as null inside the quotes.
        return ("PridatorVerifyResponse{" +
                "errorCode='" + errorCode + '\'' +
                ", message='" + message + '\'' +
                ", httpCode='" + httpCode + '\'' +
                ", data='" + (data != null ? data.toString() : "null") + '\'' +
                '}');
    }
}
