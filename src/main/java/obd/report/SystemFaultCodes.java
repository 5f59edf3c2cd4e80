/*
 * Extends ClearCodeRecord with one vehicle system's fault codes: its ID, name, UID and a list of
 * BasicFaultCodeBean. All are plain fields, set and read without checks, and null until set.
 */
package obd.report;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.List;

public final class SystemFaultCodes extends ClearCodeRecord {
    private String systemID;
    private String systemName;
    private String systemUID;
    private List<BasicFaultCodeBean> faultCodeList;

    public List<BasicFaultCodeBean> getFaultCodeList() {
        return faultCodeList;
    }

    public String getSystemID() {
        return systemID;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemUID() {
        return systemUID;
    }

    /**
     * The list reference is stored as given, so later edits by the caller are visible through
     * getFaultCodeList.
     */
    public void setFaultCodeList(List<BasicFaultCodeBean> faultCodeList) {
        this.faultCodeList = faultCodeList;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemUID(String systemUID) {
        this.systemUID = systemUID;
    }
}
