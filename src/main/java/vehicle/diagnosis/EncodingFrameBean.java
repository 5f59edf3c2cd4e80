/*
 * Pairs a serial number string with a value string as a BaseEntity bean, and toString prints both
 * single-quoted in that order.
 */
package vehicle.diagnosis;

import app.net2.BaseEntity;

public final class EncodingFrameBean extends BaseEntity {
    private String serialNo;
    private String value;

    /**
     * A null field prints as 'null' inside the quotes, which reads the same as the literal text
     * null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EncodingFrameBean{");
        sb.append("serialNo='").append(serialNo).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getValue() {
        return value;
    }

    public void setSerialNo(final String serialNo) {
        this.serialNo = serialNo;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
