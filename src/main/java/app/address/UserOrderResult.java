package app.address;

import java.io.Serializable;

import app.net2.BaseResponse2;

/** One order of the user (getUserOrder): its id and number; userOrderDTO is null until set. */
public final class UserOrderResult extends BaseResponse2 {
    private UserOrderDTO userOrderDTO;

    public UserOrderDTO getUserOrderDTO() {
        return userOrderDTO;
    }

    public void setUserOrderDTO(UserOrderDTO userOrderDTO) {
        this.userOrderDTO = userOrderDTO;
    }

    public static final class UserOrderDTO implements Serializable {
        private int orderid;
        private String ordersn;

        public int getOrderid() {
            return orderid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }
    }
}
