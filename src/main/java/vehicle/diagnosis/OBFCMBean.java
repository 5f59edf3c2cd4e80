/*
 * Holds an OBFCM reading: the OBFCM string, the OBD readout timestamp kept as text, and a list of
 * OBFCMUnitBean entries, with toString printing all three.
 */
package vehicle.diagnosis;

import com.google.gson.annotations.Expose;

import java.util.List;

import app.net2.BaseEntity;

/**
 * OBFCM数据
 */
public final class OBFCMBean extends BaseEntity {

    private String OBFCM;
    private String obdReadoutTimestamp;
    @Expose
    private List<OBFCMUnitBean> data;

    /**
     * With the standard list classes the data part prints each entry through
     * OBFCMUnitBean.toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OBFCMBean{");
        sb.append("OBFCM='").append(OBFCM).append('\'');
        sb.append(", obdReadoutTimestamp='").append(obdReadoutTimestamp).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    public List<OBFCMUnitBean> getData() {
        return data;
    }

    public String getOBFCM() {
        return OBFCM;
    }

    public String getObdReadoutTimestamp() {
        return obdReadoutTimestamp;
    }

    public void setData(final List<OBFCMUnitBean> data) {
        this.data = data;
    }

    public void setOBFCM(final String OBFCM) {
        this.OBFCM = OBFCM;
    }

    public void setObdReadoutTimestamp(final String obdReadoutTimestamp) {
        this.obdReadoutTimestamp = obdReadoutTimestamp;
    }

}
