/*
 * Describes one software entry on top of BaseEntity: a numeric soft id and name, an int status,
 * and the newest version given three ways. These are a numeric version id, a text detail id and a
 * text version number. No setter checks its value, and unset ints read as 0.
 */
package app.data.model;

import app.net2.BaseEntity;

public final class DiagSoftVersion extends BaseEntity {

    private int checkStatus;
    /**
     * This detail id is a String while maxVersionId is an int, so the two can only be matched
     * after parsing or formatting one of them.
     */
    private String maxVersionDetailId;
    private int maxVersionId;
    /**
     * This version number is text, so plain string order is wrong for it: "10.2" sorts before
     * "9.8".
     */
    private String maxVersionNo;
    private int softId;
    private String softName;

    public int getCheckStatus() {
        return this.checkStatus;
    }

    public String getMaxVersionDetailId() {
        return this.maxVersionDetailId;
    }

    public int getMaxVersionId() {
        return this.maxVersionId;
    }

    public String getMaxVersionNo() {
        return this.maxVersionNo;
    }

    public int getSoftId() {
        return this.softId;
    }

    public String getSoftName() {
        return this.softName;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setMaxVersionDetailId(String maxVersionDetailId) {
        this.maxVersionDetailId = maxVersionDetailId;
    }

    public void setMaxVersionId(int maxVersionId) {
        this.maxVersionId = maxVersionId;
    }

    public void setMaxVersionNo(String maxVersionNo) {
        this.maxVersionNo = maxVersionNo;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }
}
