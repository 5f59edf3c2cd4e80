/*
 * Represents one expense record: order id, price, soft name, status, creation time, user id,
 * currency, VIN code and a checked flag. Identity is the order id alone: equals and hashCode both
 * use only orderId, so records that differ in any other field still match in sets, maps and list
 * lookups.
 */
package app.model4;

import app.net2.BaseEntity;

import java.math.BigDecimal;

public final class ExpenseRecordModel extends BaseEntity {

    private long orderId;
    private BigDecimal price;
    private String softName;
    private int status;
    private String createTime;
    private long userId;
    /**
     * The checked flag is left out of equals and hashCode, so toggling it does not change where a
     * record sits in a hash-based collection.
     */
    private boolean isChecked;
    private String currency;
    private String vinCode;

    @Override
    public String toString() {
        return "ExpenseRecordModel{" + "orderId=" + orderId + ", price=" + price + ", softName='" + softName + '\'' + ", status=" +
                status + ", createTime='" + createTime + '\'' + ", userId=" + userId + ", vinCode='" + vinCode + '\'' + ", isChecked=" +
                isChecked + ", currency='" + currency + '\'' + '}';
    }

    /**
     * Two records with the same orderId are equal even when price, status or the checked flag
     * differ, and an instance of another class is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        ExpenseRecordModel that = (ExpenseRecordModel) o;
        return orderId == that.orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public long getOrderId() {
        return orderId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSoftName() {
        return softName;
    }

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public String getVinCode() {
        return vinCode;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit orderId into 32 bits by XOR-ing its high and low halves, matching
        // equals. For example, orderId 5 gives 5, and orderId 4294967296 (that is, 1 shifted left
        // by 32) gives 1.
        return (int) (orderId ^ (orderId >>> 32));
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }
}
