/*
 * Carries one battery pack check: an int battery serial number, the name of the checked item and
 * an int status, with toString listing them in that order.
 */
package vehicle.diagnosis;

import app.net2.BaseEntity;

public final class BatteryPackCheckBean extends BaseEntity {

    /**
     * Both int fields default to 0 until set, so an unset status reads the same as a real 0.
     */
    private int batterySn;
    private String checkItem;
    private int status;

    /**
     * Numbers print bare while checkItem is single-quoted, e.g. 2, "x", 1 gives
     * BatteryPackCheckBean{batterySn=2, checkItem='x', status=1}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BatteryPackCheckBean{");
        sb.append("batterySn=").append(batterySn);
        sb.append(", checkItem='").append(checkItem).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }

    public int getBatterySn() {
        return batterySn;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public int getStatus() {
        return status;
    }

    public void setBatterySn(final int batterySn) {
        this.batterySn = batterySn;
    }

    public void setCheckItem(final String checkItem) {
        this.checkItem = checkItem;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

}
