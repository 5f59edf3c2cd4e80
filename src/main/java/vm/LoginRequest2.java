package vm;

import java.io.Serializable;

/**
 * password is not transient, so Java serialization writes it out as given, along with username and
 * data.
 */
public final class LoginRequest2 implements Serializable {

    /**
     * Fixed explicitly, so adding fields keeps older serialized forms readable.
     */
    private static final long serialVersionUID = 866505248468643739L;

    /**
     * <p>
     * 帐号
     * </p>
     */
    private String username;

    /**
     * <p>
     * 密码
     * </p>
     */
    private String password;

    private SecretKeyRequest data;

    /**
     * @return the data
     */
    public SecretKeyRequest getData() {
        return data;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param data the data to set
     */
    public void setData(SecretKeyRequest data) {
        this.data = data;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }


}
