package com.belvorix.adas.bean;

/** Whether a device can be bound to this tablet (statusCode: 1 bound, 2 IP illegal, 3 free, 4 SN error, 5 bound elsewhere). */
public final class StDeviceBindStatus {
    private StatusInfo statusInfo;

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public static final class StatusInfo {
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }
}
