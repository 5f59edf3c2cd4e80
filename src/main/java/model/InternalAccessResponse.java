package model;

import java.io.Serializable;

/** The internal access of a device (getInternalAccessCode): the account number and its password. */
public class InternalAccessResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private int cc;
    private String password;

    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
