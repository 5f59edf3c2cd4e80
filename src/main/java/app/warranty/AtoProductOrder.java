/*
 * Describes one software package order as received through Gson. Each @SerializedName key equals
 * its field name, so renaming a field in Java leaves the JSON key unchanged. Every field has a
 * plain getter and setter. Free duration and creation time stay unparsed strings, while the order
 * id and onlineProgram are ints.
 */
package app.warranty;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

/**
 * 套餐信息的bean
 */
public final class AtoProductOrder extends BaseEntity {
    /**
     * Being an int, this keeps 0 when the JSON has no such key.
     */
    @SerializedName("atoOrderId")
    private int atoOrderId;

    @SerializedName("serialNo")
    private String serialNo;

    /**
     * 软件模块号
     */
    @SerializedName("packageCode")
    private String packageCode;

    /**
     * 软件名称
     */
    @SerializedName("packageName")
    private String packageName;


    /**
     * 免费时长
     */
    @SerializedName("freeMonth")
    private String freeMonth;


    /**
     * Also an int, so it reads 0 when absent. Its meaning is not set by this class.
     */
    @SerializedName("onlineProgram")
    private int onlineProgram;


    /**
     * 注册时间
     */
    @SerializedName("createTime")
    private String createTime;


    public void setAtoOrderId(int atoOrderId) {
        this.atoOrderId = atoOrderId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFreeMonth(String freeMonth) {
        this.freeMonth = freeMonth;
    }

    public void setOnlineProgram(int onlineProgram) {
        this.onlineProgram = onlineProgram;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getAtoOrderId() {
        return atoOrderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the free duration as the server's text; no month arithmetic happens here.
     */
    public String getFreeMonth() {
        return freeMonth;
    }

    public int getOnlineProgram() {
        return onlineProgram;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    @Override
    public String toString() {
        // The log text is labelled SysAtoPdtOrder, not the class name, and onlineProgram is
        // printed inside quotes even though it is a number.
        return "SysAtoPdtOrder{" +
                "atoOrderId=" + atoOrderId +
                ", serialNo='" + serialNo + '\'' +
                ", packageCode='" + packageCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", freeMonth='" + freeMonth + '\'' +
                ", onlineProgram='" + onlineProgram + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
