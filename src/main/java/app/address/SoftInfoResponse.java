package app.address;

import app.net2.BaseResponse2;

/**
 * The state of a software package for a connector at the store: softState 0 (bought) or 3 (free)
 * may be downloaded, 1 is not bought (an order is to be created), 2 is ordered and not paid yet
 * (orderSn).
 */
public class SoftInfoResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private int softId;
    private int softState;
    private String orderSn;

    public int getSoftId() {
        return softId;
    }

    public void setSoftId(int softId) {
        this.softId = softId;
    }

    public int getSoftState() {
        return softState;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
