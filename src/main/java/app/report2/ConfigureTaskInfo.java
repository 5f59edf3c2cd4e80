package app.report2;

import java.io.Serializable;

/** One ECU configuration task of a flash job: part number, original and target configure codes. */
public class ConfigureTaskInfo implements Serializable {
    private String ecu;
    private boolean forceUpdate;
    private String partNumber;
    private String oraginalSoftWaveConfigCode;
    private String softWaveConfigCode;

    public String getEcu() {
        return ecu;
    }

    public void setEcu(String ecu) {
        this.ecu = ecu;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getOraginalSoftWaveConfigCode() {
        return oraginalSoftWaveConfigCode;
    }

    public String getSoftWaveConfigCode() {
        return softWaveConfigCode;
    }
}
