package obd.report;

import java.io.Serializable;

/**
 * One serial number of the server's forbid list: its forbid flag ("2" = forbidden, any other
 * value = lifted) and the optional upgrade-stop flag.
 */
public class ForbitItem implements Serializable {
    public static final String FORBIDDEN = "2";

    private String serialNo;
    private String forbitFlag;
    private String upgradeFlag;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getForbitFlag() {
        return forbitFlag;
    }

    public void setForbitFlag(String forbitFlag) {
        this.forbitFlag = forbitFlag;
    }

    public String getUpgradeFlag() {
        return upgradeFlag;
    }

    /** The server sent a forbid state for this serial. */
    public boolean isInBlackList() {
        return forbitFlag != null && forbitFlag.length() > 0;
    }

    /** The server sent a state that lifts the forbid. */
    public boolean isUnForbidden() {
        return isInBlackList() && !FORBIDDEN.equals(forbitFlag);
    }
}
