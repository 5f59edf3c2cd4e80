package app.address;

/**
 * The value-added tax invoices filed for an order.
 */
public class AddValueBillResult extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private java.util.List<UpgradeTaskData> list;

    public java.util.List<UpgradeTaskData> getList() {
        return list;
    }
}
