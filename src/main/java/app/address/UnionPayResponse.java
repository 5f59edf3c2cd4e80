package app.address;

/**
 * UnionPay payment of an order: data is the transaction number the UnionPay app pays.
 */
public class UnionPayResponse extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private String data;

    public String getData() {
        return data;
    }
}
