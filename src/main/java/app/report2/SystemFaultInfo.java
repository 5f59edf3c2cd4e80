/*
 * Pairs a system name with the list of faults found for it; both are plain fields, with the list
 * kept by reference and null until set.
 */
package app.report2;

import app.net2.BaseEntity;

import java.util.List;

public final class SystemFaultInfo extends BaseEntity {
    private List<FaultInfo> faultCodeList;
    private String systemName;

    public List<FaultInfo> getFaultCodeList() {
        return this.faultCodeList;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public void setFaultCodeList(List<FaultInfo> value) {
        this.faultCodeList = value;
    }

    public void setSystemName(String value) {
        this.systemName = value;
    }
}
