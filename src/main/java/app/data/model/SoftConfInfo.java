/*
 * Holds one software configuration entry as four strings (code, id, name, upload time) with
 * getters and setters. The id and the upload time are strings too, so any numeric or time ordering
 * means parsing them elsewhere; unset fields stay null.
 */
package app.data.model;

import app.net2.BaseEntity;

public final class SoftConfInfo extends BaseEntity {
    private String softConfCode;
    private String softConfId;
    private String softConfName;
    private String uploadTime;

    public String getSoftConfCode() {
        return softConfCode;
    }

    public String getSoftConfId() {
        return softConfId;
    }

    public String getSoftConfName() {
        return softConfName;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setSoftConfCode(String softConfCode) {
        this.softConfCode = softConfCode;
    }

    public void setSoftConfId(String softConfId) {
        this.softConfId = softConfId;
    }

    public void setSoftConfName(String softConfName) {
        this.softConfName = softConfName;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
