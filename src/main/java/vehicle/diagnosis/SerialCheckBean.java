/*
 * Pairs a serial number string with a check flag as a BaseEntity bean; the flag starts false and
 * is read by isCheck and written by setCheck.
 */
package vehicle.diagnosis;

import app.net2.BaseEntity;

public final class SerialCheckBean extends BaseEntity {
    private String serial_no;
    private boolean isCheck;

    public String getSerial_no() {
        return serial_no;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }
}
