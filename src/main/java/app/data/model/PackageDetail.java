package app.data.model;

import java.io.Serializable;

/**
 * One software of a software package on offer: its id, name and version, its price and currency,
 * and whether the connector has bought it (isBuyed 1).
 */
public class PackageDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private int softId;
    private String softName;
    private String version;
    private double price;
    private int currencyId;
    private int isBuyed;

    public String getSoftName() {
        return softName;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setIsBuyed(int isBuyed) {
        this.isBuyed = isBuyed;
    }
}
