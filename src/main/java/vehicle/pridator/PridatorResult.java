/*
 * Holds the result of a verification or binding call, a code and message plus an auth token and an
 * expiration date, which PridatorVerifyResponse's success checks read.
 */
package vehicle.pridator;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

public final class PridatorResult extends BaseEntity {

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("expirationDate")
    private String expirationDate;

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    /**
     * Sets only code and message; with no no-argument constructor, Gson builds parsed instances
     * without calling this and fills all four fields straight from the JSON keys.
     */
    public PridatorResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getCode() {
        return code;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getMessage() {
        return message;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Prints all four fields, each in single quotes, with a null shown as null.
     */
    @Override
    public String toString() {
        return "PridatorResult{" +
                "expirationDate='" + expirationDate + '\'' +
                ", code='" + code + '\'' +
                ", authToken='" + authToken + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
