package com.belvorix.adas.bean;

/** The check of a device's pairing code (statusCode: 1 right, 2 IP illegal, 3 SN error, 4 unregistered, 5 wrong code, 6 locked). */
public final class StDeviceBindWa913WithPwdCodeStatus {
    private StDeviceBindStatus.StatusInfo statusInfo;

    public StDeviceBindStatus.StatusInfo getStatusInfo() {
        return statusInfo;
    }
}
