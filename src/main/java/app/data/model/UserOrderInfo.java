package app.data.model;

import java.io.Serializable;

/**
 * An order as the order service reports it: its id and status (0 unpaid, 1 paid).
 */
public class UserOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderid;
    private int status;

    public String getOrderid() {
        return orderid;
    }

    public int getStatus() {
        return status;
    }
}
