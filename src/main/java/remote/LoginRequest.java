package remote;

import app.net2.BaseEntity;

/**
 * The credentials of one log-in: user name, e-mail or phone with a password or a verification
 * code. The login controller keeps the last one (as JSON, "login_last_param") to tell the
 * log-in type later; the account service gets its non-empty fields.
 */
public class LoginRequest extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String loginUsername;
    private String loginPassword;
    private String loginPhone;
    private String loginEmail;
    private String verifyCode;

    public LoginRequest loginUsername(String username) {
        this.loginUsername = username;
        return this;
    }

    public LoginRequest loginPassword(String password) {
        this.loginPassword = password;
        return this;
    }

    public LoginRequest loginPhone(String phone) {
        this.loginPhone = phone;
        return this;
    }

    public LoginRequest loginEmail(String email) {
        this.loginEmail = email;
        return this;
    }

    public LoginRequest verifyCode(String code) {
        this.verifyCode = code;
        return this;
    }

    public String getLoginUsername() {
        return loginUsername;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
