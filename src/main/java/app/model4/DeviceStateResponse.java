/*
 * Wraps one DeviceStateModel as the data payload of a BaseResponse2.
 */
package app.model4;

import app.net2.BaseResponse2;

public final class DeviceStateResponse extends BaseResponse2 {

    private DeviceStateModel data;

    public DeviceStateModel getData() {
        return data;
    }

    public void setData(DeviceStateModel data) {
        this.data = data;
    }
}
