package app.address;

/**
 * A value-added tax invoice already filed for an order, with the company's registration and bank details.
 */
public class UpgradeTaskData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int billid;
    private String invoicetitle;
    private String taxcode;
    private String regaddress;
    private String regtelephone;
    private String bankname;
    private String bankaccountnum;
    private String billcontent;

    public int getBillid() {
        return billid;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public String getRegaddress() {
        return regaddress;
    }

    public String getRegtelephone() {
        return regtelephone;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankaccountnum() {
        return bankaccountnum;
    }

    public String getBillcontent() {
        return billcontent;
    }
}
