/*
 * Wraps one ShareDeviceModel as the data payload of a BaseResponse2.
 */
package app.model4;

import app.net2.BaseResponse2;

public final class ShareDeviceResponse extends BaseResponse2 {

    private ShareDeviceModel data;

    public ShareDeviceModel getData() {
        return data;
    }

    public void setData(ShareDeviceModel data) {
        this.data = data;
    }
}
