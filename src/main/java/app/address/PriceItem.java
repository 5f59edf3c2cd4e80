package app.address;

import java.io.Serializable;

/** The price of a software for a connector: amount, currency, version and the software's name. */
public class PriceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String softPackageId;
    private String softNameDesc;
    private String versionNo;
    private double price;
    private int currencyId;

    public String getSoftPackageId() {
        return softPackageId;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public double getPrice() {
        return price;
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
