/*
 * Reports a device's type and busy flag as plain ints, and is carried by DeviceStateResponse as
 * its payload.
 */
package app.model4;

import app.net2.BaseEntity;

public final class DeviceStateModel extends BaseEntity {

    private int deviceType;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numeric values.
     */
    private int isBusy;

    @Override
    public String toString() {
        return "DeviceStateModel{" + "deviceType=" + deviceType + ", isBusy=" + isBusy + '}';
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getIsBusy() {
        return isBusy;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsBusy(int isBusy) {
        this.isBusy = isBusy;
    }
}
