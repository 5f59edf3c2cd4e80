/*
 * Carries order details for display, built directly in code rather than from JSON, since it has no
 * @SerializedName keys. Its two constructors fill different subsets of its six fields. The
 * four-argument form sets warrantyType and leaves orderInfoUrl and packageCode null. The
 * five-argument form sets the URL and package code and leaves warrantyType at 0. Setters can fill
 * the rest afterwards.
 */
package app.warranty;

import app.net2.BaseEntity;

public final class OrderInfo extends BaseEntity {
    /**
     * 购买的产品名称
     */
    private String orderPurchasedItemName;

    /**
     * 软件免费时长
     */
    private String softwareFreeTime;

    /**
     * 操作方式
     */
    private String orderOperation;

    /**
     * An int, so it stays 0 unless the first constructor or setWarrantyType assigns it.
     */
    private int warrantyType;


    @Override
    public String toString() {
        // Prints all six fields, with warrantyType in quotes like the strings and any unset field
        // as null.
        return "OrderInfo{" +
                "orderPurchasedItemName='" + orderPurchasedItemName + '\'' +
                ", softwareFreeTime='" + softwareFreeTime + '\'' +
                ", orderOperation='" + orderOperation + '\'' +
                ", orderInfoUrl='" + orderInfoUrl + '\'' +
                ", packageCode='" + packageCode + '\'' +
                ", warrantyType='" + warrantyType + '\'' +
                '}';
    }

    /**
     * Use this form when the warranty kind is known. orderInfoUrl and packageCode remain null.
     */
    public OrderInfo(String orderPurchasedItemName, String softwareFreeTime, String orderOperation, int warrantyType) {
        this.orderPurchasedItemName = orderPurchasedItemName;
        this.softwareFreeTime = softwareFreeTime;
        this.orderOperation = orderOperation;
        this.warrantyType = warrantyType;
    }

    /**
     * 订单指引地址
     */
    private String orderInfoUrl;

    /**
     * Use this form when a guide URL and package code are available. warrantyType keeps its
     * default of 0.
     */
    public OrderInfo(String orderPurchasedItemName, String softwareFreeTime, String orderOperation, String orderInfoUrl, String packageCode) {
        this.orderPurchasedItemName = orderPurchasedItemName;
        this.softwareFreeTime = softwareFreeTime;
        this.orderOperation = orderOperation;
        this.orderInfoUrl = orderInfoUrl;
        this.packageCode = packageCode;
    }

    private String packageCode;

    public String getOrderInfoUrl() {
        return orderInfoUrl;
    }

    public void setOrderInfoUrl(String orderInfoUrl) {
        this.orderInfoUrl = orderInfoUrl;
    }

    public String getOrderOperation() {
        return orderOperation;
    }

    public void setOrderOperation(String orderOperation) {
        this.orderOperation = orderOperation;
    }

    public String getOrderPurchasedItemName() {
        return orderPurchasedItemName;
    }

    public void setOrderPurchasedItemName(String orderPurchasedItemName) {
        this.orderPurchasedItemName = orderPurchasedItemName;
    }

    /**
     * Null for objects built with the four-argument constructor unless setPackageCode was called.
     */
    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getSoftwareFreeTime() {
        return softwareFreeTime;
    }

    public void setSoftwareFreeTime(String softwareFreeTime) {
        this.softwareFreeTime = softwareFreeTime;
    }

    public int getWarrantyType() {
        return warrantyType;
    }

    public void setWarrantyType(int warrantyType) {
        this.warrantyType = warrantyType;
    }
}
