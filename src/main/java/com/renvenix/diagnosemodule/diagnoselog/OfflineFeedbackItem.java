package com.renvenix.diagnosemodule.diagnoselog;

import java.io.Serializable;

/**
 * One diagnosis log kept on the tablet until it can be sent as feedback: the zip that holds it,
 * the connector and vehicle it came from, when it was made, and whether it is ticked in the list.
 */
public class OfflineFeedbackItem implements Serializable {

    private String zipFilename;
    private String deviceSN;
    private String vehicleType;
    private long createDate;
    private boolean checked;

    public String getZipFilename() {
        return zipFilename;
    }

    public void setZipFilename(String zipFilename) {
        this.zipFilename = zipFilename;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
