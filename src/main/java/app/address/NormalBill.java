package app.address;

/**
 * A plain invoice already filed for an order: type (0 personal, 1 company), title, tax code and content.
 */
public class NormalBill implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int billid;
    private int billtype;
    private String invoicetitle;
    private String taxCode;
    private String billcontent;

    public int getBillid() {
        return billid;
    }

    public int getBilltype() {
        return billtype;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getBillcontent() {
        return billcontent;
    }
}
