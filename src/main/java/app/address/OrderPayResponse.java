package app.address;

/**
 * Alipay payment of an order: resultdata holds the order number and the QR code to pay with.
 */
public class OrderPayResponse extends app.net2.BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private PayData resultdata;

    public PayData getResultdata() {
        return resultdata;
    }

    /** What the payment page shows: the order and the code to scan. */
    public static class PayData implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String ordersn;
        private String qrcode;

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getQrcode() {
            return qrcode;
        }
    }

}
