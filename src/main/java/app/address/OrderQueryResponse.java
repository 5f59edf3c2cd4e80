package app.address;

/**
 * Order detail: code 0 is a valid answer; the order state is 0 unpaid, 1 paid.
 */
public class OrderQueryResponse {
    private int code;
    private CyOrderInfo cyOrderInfo;

    public int getCode() {
        return code;
    }

    public CyOrderInfo getCyOrderInfo() {
        return cyOrderInfo;
    }

    public static class CyOrderInfo {
        private int orderState;

        public int getOrderState() {
            return orderState;
        }
    }
}
