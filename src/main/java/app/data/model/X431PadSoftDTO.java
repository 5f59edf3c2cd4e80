/*
 * Mutable string-only record for one software entry, extending BaseEntity and adding an id,
 * package id, name, language id, version, explanation text and a server time. Its values are only
 * stored and returned through setter and getter pairs; nothing here parses, validates or relates
 * them.
 */
package app.data.model;

import app.net2.BaseEntity;

public final class X431PadSoftDTO extends BaseEntity {

    private String softId;
    private String softPackageID;
    private String softName;
    private String lanId;
    private String versionNo;
    private String softExplain;
    /**
     * Kept as the raw string, with no parsing into a time type, and left out of toString.
     */
    private String serverCurrentTime;

    @Override
    public String toString() {
        // Prints only the fields declared here and does not call super.toString, so nothing held
        // by BaseEntity shows up, and serverCurrentTime is skipped too.
        return "X431PadSoftDTO{" +
                "softId='" + softId + '\'' +
                ", softPackageID='" + softPackageID + '\'' +
                ", softName='" + softName + '\'' +
                ", lanId='" + lanId + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", softExplain='" + softExplain + '\'' +
                '}';
    }

    public String getLanId() {
        return lanId;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public String getSoftExplain() {
        return softExplain;
    }

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    /**
     * The accessor keeps the capital "ID" suffix of the field, so any code that maps properties by
     * getter name must use this exact spelling.
     */
    public String getSoftPackageID() {
        return softPackageID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public void setSoftExplain(String softExplain) {
        this.softExplain = softExplain;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
