/*
 * Describes one ECU on a vehicle together with its upgrade progress: identity and version fields,
 * the OfflineEcuPackage to install, a progress counter, an upgrade state that starts at 10, and
 * two flags for whether it is selected and downloaded. The state field is volatile, so a value
 * written by one thread is seen by later reads on any other; the other fields carry no such
 * guarantee. toString dumps every field in one line.
 */
package app.cloud.model;

import app.net2.BaseEntity;

public final class SkyEcu extends BaseEntity{
    private String ecuId;
    private String vin;
    private String partNo;
    private String hwVersion;
    private String swVersion;
    /**
     * id is a primitive int and reads 0 when never set, whereas reqId, resId, createUserId and
     * state are Integer and can be null.
     */
    private int id;
    private String ecuName;
    private String supplierName;
    private String supplierNo;
    private Integer reqId;
    private Integer resId;
    /**
     * 创建人Id
     */
    private Integer createUserId;
    /**
     * 升级包
     */
    private OfflineEcuPackage offlineEcuPackage;
    /**
     * progress is a plain int, unlike the volatile state, and any int is accepted; no range is
     * enforced.
     */
    private int progress;
    /**
     * 软件版本号，
     */
    private String currentswVersion;
    /**
     * 升级状态
     */
    private volatile Integer state=10;

    /**
     * 标识Ecu是否已被选择
     */
    public boolean check=false;
    /**
     * 标识Ecu是否已经下载
     */
    public boolean isDownload=false;

    /**
     * Builds the text by concatenation: strings are quoted, numbers and flags are printed raw, a
     * null field prints as null, and offlineEcuPackage contributes its own toString.
     */
    @Override
    public String toString() {
        return "SkyEcu{" +
                "id=" + id +
                ", vin='" + vin + '\'' +
                ", ecuId='" + ecuId + '\'' +
                ", partNo='" + partNo + '\'' +
                ", ecuName='" + ecuName + '\'' +
                ", supplierNo='" + supplierNo + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", hwVersion='" + hwVersion + '\'' +
                ", swVersion='" + swVersion + '\'' +
                ", reqId=" + reqId +
                ", resId=" + resId +
                ", createUserId=" + createUserId +
                ", offlineEcuPackage=" + offlineEcuPackage +
                ", progress=" + progress +
                ", currentswVersion='" + currentswVersion + '\'' +
                ", state=" + state +
                ", check=" + check +
                ", isDownload=" + isDownload +
                '}';
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public String getCurrentswVersion() {
        return currentswVersion;
    }

    public String getEcuId() {
        return ecuId;
    }

    public String getEcuName() {
        return ecuName;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public int getId() {
        return id;
    }

    public OfflineEcuPackage getOfflineEcuPackage() {
        return offlineEcuPackage;
    }

    public String getPartNo() {
        return partNo;
    }

    public int getProgress() {
        return progress;
    }

    public Integer getReqId() {
        return reqId;
    }

    public Integer getResId() {
        return resId;
    }

    /**
     * Returns the boxed state; a caller unboxing it to int gets a NullPointerException if
     * setState(null) was called.
     */
    public Integer getState() {
        return state;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public String getVin() {
        return vin;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * check and isDownload are public fields as well, so direct writes and these accessors see the
     * same value.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public void setCurrentswVersion(String currentswVersion) {
        this.currentswVersion = currentswVersion;
    }

    /**
     * The bean property is named download while the field is isDownload; this setter bridges the
     * two.
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setEcuId(String ecuId) {
        this.ecuId = ecuId;
    }

    public void setEcuName(String ecuName) {
        this.ecuName = ecuName;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOfflineEcuPackage(OfflineEcuPackage offlineEcuPackage) {
        this.offlineEcuPackage = offlineEcuPackage;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReqId(Integer reqId) {
        this.reqId = reqId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    /**
     * A volatile write: once it returns, other threads calling getState see the new Integer.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
