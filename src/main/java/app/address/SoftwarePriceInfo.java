package app.address;

import app.net2.BaseResponse2;

/** The price of the connector's software upgrade: the configuration's name, currency and price. */
public final class SoftwarePriceInfo extends BaseResponse2 {
    private String softConfName;
    private String currencyName;
    private String price;

    public String getSoftConfName() {
        return softConfName;
    }

    public void setSoftConfName(String softConfName) {
        this.softConfName = softConfName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
