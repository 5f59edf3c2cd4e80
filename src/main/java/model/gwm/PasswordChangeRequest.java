/*
 * Request bean for a password change. It holds sn, checkCode, the old and new passwords and
 * servicestation, all strings set by the constructor.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class PasswordChangeRequest extends BaseEntity {
    /**
     * A fixed serialVersionUID, so Java serialization matches across class edits only while this
     * number is kept.
     */
    private static final long serialVersionUID = -8125272564266795633L;
    private String checkCode;
    private String newPwd;
    private String oldPwd;
    private String servicestation;
    private String sn;

    /**
     * The old password comes before the new one in the argument list. Both are strings, so passing
     * them swapped would still compile.
     */
    public PasswordChangeRequest(String sn, String checkCode, String oldPwd, String newPwd, String servicestation) {
        this.sn = sn;
        this.checkCode = checkCode;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.servicestation = servicestation;
    }

    public String getCheckCode() {
        return this.checkCode;
    }

    public String getNewPwd() {
        return this.newPwd;
    }

    public String getOldPwd() {
        return this.oldPwd;
    }

    public String getServicestation() {
        return this.servicestation;
    }

    public String getSn() {
        return this.sn;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setServicestation(String servicestation) {
        this.servicestation = servicestation;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
