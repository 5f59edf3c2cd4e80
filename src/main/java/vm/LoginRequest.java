package vm;

import java.io.Serializable;

/**
 * The params of the online-programming platform's login: user, password and the device's ids.
 */
public final class LoginRequest implements Serializable {
    private String userid;
    private String password;
    private String androidid;
    private String deviceid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
