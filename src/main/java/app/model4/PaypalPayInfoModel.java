/*
 * Holds a single order number string, which PaypalPayInfoResponse carries as its data payload.
 */
package app.model4;

import app.net2.BaseEntity;

public final class PaypalPayInfoModel extends BaseEntity {

    private String orderNo;

    @Override
    public String toString() {
        return "PaypalPayInfoModel{" + "orderNo='" + orderNo + '\'' + '}';
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
