package app.address;

/**
 * The user's saved postal addresses.
 */
public class ItemListResult extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private java.util.List<ShippingAddress> list;

    public java.util.List<ShippingAddress> getList() {
        return list;
    }
}
