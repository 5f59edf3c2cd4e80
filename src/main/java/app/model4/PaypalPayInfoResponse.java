/*
 * Wraps one PaypalPayInfoModel as the data payload of a BaseResponse2, and its toString prints
 * only that payload.
 */
package app.model4;

import app.net2.BaseResponse2;

public final class PaypalPayInfoResponse extends BaseResponse2 {

    private PaypalPayInfoModel data;

    @Override
    public String toString() {
        return "PaypalPayInfoResponse{" + "data=" + data + '}';
    }

    public PaypalPayInfoModel getData() {
        return data;
    }

    public void setData(PaypalPayInfoModel data) {
        this.data = data;
    }
}
