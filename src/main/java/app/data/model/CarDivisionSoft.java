package app.data.model;

import app.net2.BaseEntity;

/**
 * A division (sub-package) of a vehicle software package (SoftInfo.getCarDivisionSoftDtoList),
 * downloaded and chosen on its own.
 */
public class CarDivisionSoft extends BaseEntity {
    private String spfId;
    private String spfNameDesc;
    private String vNum;
    private String softSubPackKey;
    private String softPackageId;
    private String url;
    private String cdnAllURL;
    private String md5;
    private String fileName;
    private String fileSize;
    private String maxOldVersion;
    private int type;
    private int state;
    private int progress;
    private boolean checked;
    private boolean must;

    public String getSpfId() {
        return spfId;
    }

    public String getSpfNameDesc() {
        return spfNameDesc;
    }

    public String getvNum() {
        return vNum;
    }

    public String getSoftSubPackKey() {
        return softSubPackKey;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCdnAllURL() {
        return cdnAllURL;
    }

    public void setCdnAllURL(String cdnAllURL) {
        this.cdnAllURL = cdnAllURL;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

}
