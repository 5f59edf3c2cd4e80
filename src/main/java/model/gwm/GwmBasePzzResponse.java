/*
 * Base response bean carrying a success flag, an int return code and a message. It is not final,
 * so other response classes can extend it.
 */
package model.gwm;

import app.net2.BaseEntity;

public class GwmBasePzzResponse extends BaseEntity {
    private String pzzmessage;
    private int pzzreturnCode;
    /**
     * Primitive defaults apply until set: pzzsuccess is false and pzzreturnCode is 0, while
     * pzzmessage is null.
     */
    private boolean pzzsuccess;

    @Override
    public String toString() {
        return "GwmBasePzzResponse{pzzsuccess=" + this.pzzsuccess + ", pzzreturnCode=" + this.pzzreturnCode + ", pzzmessage='" + this.pzzmessage + '\'' + '}';
    }

    public String getPzzmessage() {
        return this.pzzmessage;
    }

    public int getPzzreturnCode() {
        return this.pzzreturnCode;
    }

    public boolean isPzzsuccess() {
        return this.pzzsuccess;
    }

    public void setPzzmessage(String pzzmessage) {
        this.pzzmessage = pzzmessage;
    }

    public void setPzzreturnCode(int pzzreturnCode) {
        this.pzzreturnCode = pzzreturnCode;
    }

    public void setPzzsuccess(boolean pzzsuccess) {
        this.pzzsuccess = pzzsuccess;
    }
}
