package app.data.model;

import java.io.Serializable;

/**
 * The latest version of one public software package, as the latest-version query answers it.
 */
public final class PublicSoftLatestVersionDetail implements Serializable {
    private int pubVersionDetailId;
    private String softName;
    private String softPackageID;
    private String versionNo;
    private String lanId;
    private String remark;
    private String fileSize;

    public int getPubVersionDetailId() {
        return pubVersionDetailId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "PublicSoftLatestVersionDetail{pubVersionDetailId=" + pubVersionDetailId + ", softName=" + softName
                + ", softPackageID=" + softPackageID + ", versionNo=" + versionNo + ", lanId=" + lanId
                + ", remark=" + remark + ", fileSize=" + fileSize + '}';
    }
}
