package app.data.model;

import app.net2.BaseEntity;

/**
 * The newest version of the app itself as the server lists it (stored as JSON under
 * "apk_soft_info").
 */
public final class AppSoftMaxVersion extends BaseEntity {
    private String versionNo;
    private String versionDetailId;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    @Override
    public String toString() {
        return "AppSoftMaxVersion{versionNo=" + versionNo + ", versionDetailId=" + versionDetailId + "}";
    }
}
