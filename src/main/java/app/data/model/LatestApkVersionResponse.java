/*
 * Extends BaseResponse2 with the newest app version object, a CDN flag, a CDN URL and an md5
 * string. All four are plain fields, and toString reports only three of them.
 */
package app.data.model;

import app.net2.BaseResponse2;

public final class LatestApkVersionResponse extends BaseResponse2 {
    /**
     * The fixed serialVersionUID keeps previously serialized instances readable after field
     * changes. Altering the number makes them fail to deserialize.
     */
    private static final long serialVersionUID = -5394747854907447074L;

    private AppSoftMaxVersion appSoftSoftMaxVersion;
    private String cdnAllURL;
    /**
     * This CDN flag is a String, not a boolean, so callers must compare its text.
     */
    private String isCDNWork;
    private String md5;

    /**
     * Joins the three fields with no separator. With isCDNWork "1" and a null URL, the end reads
     * "isCDNWork=1cdnAllURL=null}". The md5 field is left out.
     */
    @Override
    public String toString() {
        return "GetLatestApkVersionResponse{" +
                "appSoftSoftMaxVersion=" + appSoftSoftMaxVersion +
                "isCDNWork=" + isCDNWork +
                "cdnAllURL=" + cdnAllURL  +
                '}';
    }

    public AppSoftMaxVersion getAppSoftSoftMaxVersion() {
        return this.appSoftSoftMaxVersion;
    }

    public String getCdnAllURL() {
        return this.cdnAllURL;
    }

    public String getIsCDNWork() {
        return this.isCDNWork;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setAppSoftSoftMaxVersion(AppSoftMaxVersion appSoftSoftMaxVersion) {
        this.appSoftSoftMaxVersion = appSoftSoftMaxVersion;
    }

    public void setCdnAllURL(String cdnAllURL) {
        this.cdnAllURL = cdnAllURL;
    }

    public void setIsCDNWork(String isCDNWork) {
        this.isCDNWork = isCDNWork;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
