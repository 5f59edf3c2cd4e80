package app.address;

/**
 * One of the user's orders: id and number, product name, total price, when it was made and its status (0 unpaid, 1 paid).
 */
public class OrderInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String orderid;
    private String ordersn;
    private String ordername;
    private double totalprice;
    private String ordertime;
    private int status;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getOrdername() {
        return ordername;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public int getStatus() {
        return status;
    }
}
