package businessinfo;

import app.net2.BaseEntity;

/**
 * A business of a connector with its expiry (the configuration licence, a database update or a
 * card service), as BusinessTimeWork collects them to warn before the earliest one ends.
 */
public class BusinessTimeBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String mainBusiness;
    private String showName;
    /** Milliseconds since the epoch. */
    private long expirationDate;
    private String serialNo;
    private boolean configBusiness;

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    /** The name shown in the warning: the service's own name, else the main business. */
    public String getShowName() {
        return showName != null && !showName.isEmpty() ? showName : mainBusiness;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setConfigBusiness(boolean configBusiness) {
        this.configBusiness = configBusiness;
    }
}
