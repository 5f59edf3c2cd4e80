/*
 * Wraps one OrderRecordModel as the data payload of a BaseResponse2.
 */
package app.model4;

import app.net2.BaseResponse2;

public final class OrderRecordStateResponse extends BaseResponse2 {

    private OrderRecordModel data;

    /**
     * Prints only its own data field, using OrderRecordModel.toString, and includes no inherited
     * fields.
     */
    @Override
    public String toString() {
        return "OrderRecordStateResponse{" + "data=" + data + '}';
    }

    public OrderRecordModel getData() {
        return data;
    }

    public void setData(OrderRecordModel data) {
        this.data = data;
    }
}
