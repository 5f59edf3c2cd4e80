package app.address;

/**
 * The upgrade package offered for the connector: name, months of use it adds, price, and the software it holds.
 */
public class ProductInfo extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private String proname;
    private int promonthnum;
    private double proprice;
    private java.util.List<SoftInfo> softinfoList;

    public String getProname() {
        return proname;
    }

    public int getPromonthnum() {
        return promonthnum;
    }

    public double getProprice() {
        return proprice;
    }

    public java.util.List<SoftInfo> getSoftinfoList() {
        return softinfoList;
    }
}
