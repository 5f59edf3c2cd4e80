package app.address;

/**
 * The user's orders for the connector.
 */
public class UserOrderListResponse extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private java.util.List<OrderInfo> orderList;

    public java.util.List<OrderInfo> getOrderList() {
        return orderList;
    }
}
