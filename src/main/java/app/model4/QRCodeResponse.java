/*
 * Wraps one AddToTableListener as the data payload of a BaseResponse2, and its toString prints
 * only that payload's string form.
 */
package app.model4;

import app.net2.BaseResponse2;

public final class QRCodeResponse extends BaseResponse2 {

    private AddToTableListener data;

    @Override
    public String toString() {
        return "QRCodeResponse{" + "data=" + data + '}';
    }

    public AddToTableListener getData() {
        return data;
    }

    public void setData(AddToTableListener data) {
        this.data = data;
    }
}
