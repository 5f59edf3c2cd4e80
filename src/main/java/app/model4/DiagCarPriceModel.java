/*
 * Describes one price entry for a piece of software: its id, soft id, buyYype, price, name,
 * applicable area, creation time and currency. DiagCarPriceResponse holds a list of these and
 * indexes them by soft name.
 */
package app.model4;

import app.net2.BaseEntity;

import java.math.BigDecimal;

public final class DiagCarPriceModel extends BaseEntity {

    private long id;
    private int softId;
    private int buyYype;
    /**
     * BigDecimal keeps the amount exact; the currency is held separately as a string and is not
     * combined with the price here.
     */
    private BigDecimal price;
    /**
     * Used as the map key in DiagCarPriceResponse.getDiagCarPriceMap, so two entries with the same
     * name collide there.
     */
    private String softName;
    private String softApplicableArea;
    /**
     * Kept as a string exactly as received, with no parsing or time-zone handling in this class.
     */
    private String createTime;
    private String currency;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers and the price are not, so a
        // null price prints as null without quotes.
        return "DiagCarPriceModel{" + "id=" + id + ", softId=" + softId + ", buyYype=" + buyYype + ", price=" + price + ", softName='" +
                softName + '\'' + ", softApplicableArea='" + softApplicableArea + '\'' + ", createTime='" + createTime + '\'' +
                ", currency='" + currency + '\'' + '}';
    }

    public int getBuyYype() {
        return buyYype;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrency() {
        return currency;
    }

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSoftApplicableArea() {
        return softApplicableArea;
    }

    public int getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setBuyYype(int buyYype) {
        this.buyYype = buyYype;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSoftApplicableArea(String softApplicableArea) {
        this.softApplicableArea = softApplicableArea;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }
}
