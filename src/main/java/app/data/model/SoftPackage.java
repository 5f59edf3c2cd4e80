/*
 * Describes one software package entry as a Serializable mutable bean. It holds ids and names, an
 * amount and currency id, area and flag codes, a purchase marker, an order serial, a total price
 * and a selection flag. None of the setters validates its value, and unset ints read 0, unset
 * doubles read 0.0 and unset strings read null.
 */
package app.data.model;

import java.io.Serializable;

public final class SoftPackage implements Serializable {

    private int amount;
    private int currencyId;
    private String displayName;
    /**
     * The accessors are isCheck() and setCheck(), so under bean naming the property is "check",
     * not "isCheck".
     */
    private boolean isCheck;
    private String orderSn;
    private int packageArea;
    private int packageFlag;
    /**
     * The purchase marker is an int code rather than a boolean, so callers must compare it to a
     * number.
     */
    private int packageIsBuyed;
    private String softPackageDesc;
    /**
     * This id is an int, while SmartSelection keeps softPackageId as a String. Matching 12 against
     * "12" therefore needs an explicit conversion.
     */
    private int softPackageId;
    private String softPackageName;
    /**
     * The total is a double, so sums of prices can carry binary rounding. For example, 0.1 + 0.2
     * yields 0.30000000000000004.
     */
    private double totalPrice;

    public int getAmount() {
        return this.amount;
    }

    public int getCurrencyId() {
        return this.currencyId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getOrderSn() {
        return this.orderSn;
    }

    public int getPackageArea() {
        return this.packageArea;
    }

    public int getPackageFlag() {
        return this.packageFlag;
    }

    public int getPackageIsBuyed() {
        return this.packageIsBuyed;
    }

    public String getSoftPackageDesc() {
        return this.softPackageDesc;
    }

    public int getSoftPackageId() {
        return this.softPackageId;
    }

    public String getSoftPackageName() {
        return this.softPackageName;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPackageArea(int packageArea) {
        this.packageArea = packageArea;
    }

    public void setPackageFlag(int packageFlag) {
        this.packageFlag = packageFlag;
    }

    public void setPackageIsBuyed(int packageIsBuyed) {
        this.packageIsBuyed = packageIsBuyed;
    }

    public void setSoftPackageDesc(String softPackageDesc) {
        this.softPackageDesc = softPackageDesc;
    }

    public void setSoftPackageId(int softPackageId) {
        this.softPackageId = softPackageId;
    }

    public void setSoftPackageName(String softPackageName) {
        this.softPackageName = softPackageName;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
