package app.report2;

import java.io.Serializable;

/**
 * Base of the flash-server replies in this package: code ("1" = success) and message.
 */
public class BaseConfig extends app.net2.BaseEntity implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
