package app.report2;

import app.net2.BaseEntity;

/** One fault code of a system in a flash report. */
public class FaultInfo extends BaseEntity {
    private String faultCode;

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }
}
