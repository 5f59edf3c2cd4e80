package gauge;

import java.io.Serializable;

/** The partner login check itself: its code ("0" when the login is valid), message and the page address it gives. */
public class SsoCheckData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
