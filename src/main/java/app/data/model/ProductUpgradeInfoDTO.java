/*
 * A serializable value object holding a serial number and three time strings: a current free end
 * time, an old free end time and an update date. It does no parsing or comparison, so any format
 * rules live with whoever fills it.
 */
package app.data.model;

import java.io.Serializable;

public final class ProductUpgradeInfoDTO implements Serializable {
    /**
     * Unlike the response models, it implements Serializable directly rather than extending
     * BaseResponse2.
     */
    private static final long serialVersionUID = 5799460437848125302L;
    private String serialNo;
    private String freeEndTime;
    private String oldFreeEndTime;
    private String updateDate;

    /**
     * Prints oldFreeEndTime last, after updateDate, not in declaration order.
     */
    @Override
    public String toString() {
        return "ProductUpgradeInfoDTO{" +
                "serialNo='" + serialNo + '\'' +
                ", freeEndTime='" + freeEndTime + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", oldFreeEndTime='" + oldFreeEndTime + '\'' +
                '}';
    }

    public String getFreeEndTime() {
        return freeEndTime;
    }

    public String getOldFreeEndTime() {
        return oldFreeEndTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setFreeEndTime(String freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setOldFreeEndTime(String oldFreeEndTime) {
        this.oldFreeEndTime = oldFreeEndTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
