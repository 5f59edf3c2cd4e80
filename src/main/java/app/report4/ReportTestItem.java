/*
 * Holds one test item of a report system: its name, a test state string, a list of FaultCodeBean
 * entries and an isFaultCode flag, all set through plain setters.
 */
package app.report4;

import java.util.List;

import app.net2.BaseEntity;

public final class ReportTestItem extends BaseEntity {
    private List<FaultCodeBean> mFaultCodeList;
    private String itemName;
    private String testState;
    /**
     * Independent of mFaultCodeList: setting the flag does not touch the list, and setting the
     * list does not change the flag.
     */
    private boolean isFaultCode;

    public List<FaultCodeBean> getFaultCodeList() {
        return this.mFaultCodeList;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getTestState() {
        return this.testState;
    }

    public boolean isFaultCode() {
        return this.isFaultCode;
    }

    public void setFaultCode(boolean isFaultCode) {
        this.isFaultCode = isFaultCode;
    }

    public void setFaultCodeList(List<FaultCodeBean> mFaultCodeList) {
        this.mFaultCodeList = mFaultCodeList;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTestState(String testState) {
        this.testState = testState;
    }
}
