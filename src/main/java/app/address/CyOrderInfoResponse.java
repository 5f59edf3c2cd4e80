package app.address;

/**
 * Reply of the cy order detail request; the inner result is what the payment screens read.
 */
public class CyOrderInfoResponse {
    private OrderQueryResponse cyOrderInfoResult;

    public OrderQueryResponse getCyOrderInfoResult() {
        return cyOrderInfoResult;
    }
}
