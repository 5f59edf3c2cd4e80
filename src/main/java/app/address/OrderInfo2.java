package app.address;

/**
 * The order just created: its number and when it was made (code 0: created).
 */
public class OrderInfo2 extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private String ordersn;
    private String ordercreatetime;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getOrdercreatetime() {
        return ordercreatetime;
    }
}
