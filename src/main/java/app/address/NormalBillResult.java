package app.address;

/**
 * The plain invoices filed for an order.
 */
public class NormalBillResult extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private java.util.List<NormalBill> list;

    public java.util.List<NormalBill> getList() {
        return list;
    }
}
