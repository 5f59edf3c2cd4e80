/*
 * Serializable record of one bound entry: a pressure_serial_number string, a created string and a
 * boolean isCheck. It has plain accessors and a toString that quotes both strings.
 */
package sytevex;

import java.io.Serializable;

public final class SytevexBoundSerialNoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization of this class stable across rebuilds as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -3000237849012761328L;


    private String pressure_serial_number;
    private String created;
    /**
     * Starts false and changes only through setCheck.
     */
    private boolean isCheck = false;

    public String getCreated() {
        return created;
    }

    public String getPressure_serial_number() {
        return pressure_serial_number;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPressure_serial_number(String pressure_serial_number) {
        this.pressure_serial_number = pressure_serial_number;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SytevexBoundSerialNoBean{");
        sb.append("pressure_serial_number='").append(pressure_serial_number).append('\'');
        sb.append(", created='").append(created).append('\'');
        sb.append(", isCheck=").append(isCheck);
        sb.append('}');
        return sb.toString();
    }
}
