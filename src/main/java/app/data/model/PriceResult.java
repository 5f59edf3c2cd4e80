package app.data.model;

import app.net2.BaseEntity;

/**
 * Holds a price reply on top of BaseEntity: an int code, a message, and two prices kept as
 * strings. Any arithmetic on the prices needs parsing first.
 */
public final class PriceResult extends BaseEntity {
    private int code;
    private String message;
    private String oPrice;
    private String price;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Under bean naming, getoPrice and setoPrice map to the property "oPrice", which matches the
     * field name.
     */
    public String getoPrice() {
        return oPrice;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setoPrice(String oPrice) {
        this.oPrice = oPrice;
    }
}
