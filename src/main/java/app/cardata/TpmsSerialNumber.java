/*
 * Holds one TPMS serial number record as public mutable fields: the tpmsSerialNo paired with a
 * serialNo, an isDefault flag and a cc value. It can be built empty or with all five values, and
 * toString prints them for logs.
 */
package app.cardata;

public final class TpmsSerialNumber {

    public Long tpmsSerialId;

    public Boolean isDefault;

    public String tpmsSerialNo;

    public String serialNo;

    public String cc;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TpmsSerialNumber{");
        sb.append("id=");
        sb.append(this.tpmsSerialId);
        sb.append(", isDefault=");
        sb.append(this.isDefault);
        sb.append(", tpmsSerialNo='");
        sb.append(this.tpmsSerialNo);
        sb.append('\'');
        sb.append(", serialNo='");
        sb.append(this.serialNo);
        sb.append('\'');
        sb.append(", cc='");
        sb.append(this.cc);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public TpmsSerialNumber() {
    }

    /**
     * Assigns the five values in order without checks, so nulls are kept.
     */
    public TpmsSerialNumber(Long tpmsSerialId, Boolean isDefault, String tpmsSerialNo, String serialNo, String cc) {
        this.tpmsSerialId = tpmsSerialId;
        this.isDefault = isDefault;
        this.tpmsSerialNo = tpmsSerialNo;
        this.serialNo = serialNo;
        this.cc = cc;
    }

}
