/*
 * Represents one order record: ids, payment flags and types, status, total amount, remark,
 * creation time and a checked flag. Identity is the pair of id and orderNo: equals and hashCode
 * both use exactly these two fields, so other fields, including the checked flag, do not affect
 * matching in collections.
 */
package app.model4;

import app.net2.BaseEntity;

import java.util.Objects;

public final class OrderRecordModel extends BaseEntity {

    private long id;
    private long userId;
    private int isPay;
    private String orderNo;
    private int payFrom;
    private int payType;
    private int status;
    /**
     * Held as a double, so the amount is binary floating point, not an exact decimal like the
     * BigDecimal prices in the other models.
     */
    private double realTotalMoney;
    private String remark;
    private String createTime;
    /**
     * Not part of equals or hashCode, so changing it keeps a record in the same hash bucket.
     */
    private boolean isChecked;

    @Override
    public String toString() {
        return "OrderRecordModel{" + "id=" + id + ", userId=" + userId + ", isPay=" + isPay + ", orderNo=" + orderNo + ", payFrom=" +
                payFrom + ", payType=" + payType + ", status=" + status + ", realTotalMoney=" + realTotalMoney + ", remark='" + remark +
                '\'' + ", createTime='" + createTime + '\'' + ", isChecked=" + isChecked + '}';
    }

    /**
     * Requires the same id and an equal orderNo; Objects.equals treats two null order numbers as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        OrderRecordModel that = (OrderRecordModel) o;
        return id == that.id && Objects.equals(orderNo, that.orderNo);
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayFrom() {
        return payFrom;
    }

    public int getPayType() {
        return payType;
    }

    public double getRealTotalMoney() {
        return realTotalMoney;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // The cast binds before the multiplication: the id is folded to 32 bits, multiplied by 31
        // and the orderNo hash is added, with int overflow wrapping. For example, id 2 with
        // orderNo "A" gives 2*31+65 = 127, and id 1 with a null orderNo gives 31.
        return (int) (id ^ (id >>> 32)) * 31 + (orderNo != null ? orderNo.hashCode() : 0);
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

    public void setId(long id) {
        this.id = id;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRealTotalMoney(double realTotalMoney) {
        this.realTotalMoney = realTotalMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
