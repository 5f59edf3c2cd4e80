/*
 * Describes a base software package: its name, creation time, free-use period, serial, module code
 * and package id. Gson fills it from keys that match the field names. Every value is a string
 * passed through plain getters and setters, and no conversion or check happens here. It has no
 * toString override of its own.
 */
package app.warranty;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 基础套餐
 * </pre>
 */
public final class SoftwareInfo extends BaseEntity {
    /**
     * 软件名称
     */
    @SerializedName("softName")
    private String softName;
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private String createTime;

    /**
     * 免费开始时间
     */
    @SerializedName("freeStartTime")
    private String freeStartTime;

    /**
     * 免费结束时间
     */
    @SerializedName("freeEndTime")
    private String freeEndTime;


    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the end of the free period as raw text. Deciding whether the period is active is up
     * to the caller, who must parse it.
     */
    public String getFreeEndTime() {
        return freeEndTime;
    }

    public String getFreeStartTime() {
        return freeStartTime;
    }

    /**
     * 实际上是sn
     */

    @SerializedName("serialNo")
    private String serialNo;


    /**
     * Filled from the JSON key serialNo. Null if that key is absent.
     */
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * The module code is text, so any leading zeros the server sends are kept as given.
     */
    public String getSoftErpCode() {
        return softErpCode;
    }

    public String getSoftName() {
        return softName;
    }

    /**
     * The package id is held as a string even though other classes here use int ids, so comparing
     * them needs a conversion.
     */
    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFreeEndTime(String freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setFreeStartTime(String freeStartTime) {
        this.freeStartTime = freeStartTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * 软件模块号
     */
    @SerializedName("softErpCode")
    private String softErpCode;

    public void setSoftErpCode(String softErpCode) {
        this.softErpCode = softErpCode;
    }

    /**
     * 软件套餐id
     */
    @SerializedName("softPackageId")
    private String softPackageId;


    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }
}
