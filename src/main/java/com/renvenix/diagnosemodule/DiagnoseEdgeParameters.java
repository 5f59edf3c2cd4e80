package com.renvenix.diagnosemodule;

/**
 * What the checks before a diagnosis need to know: the connector's serial number and the vehicle
 * software to start (its folder and language). A check that changes the connector's link sets
 * needReconnect, so that the host connects again before it starts the software.
 */
public class DiagnoseEdgeParameters {

    private String serialNo;
    private String diagnosePath;
    private String diagnoseLanguage;
    private boolean needReconnect;

    public DiagnoseEdgeParameters(String serialNo, String diagnosePath, String diagnoseLanguage) {
        this.serialNo = serialNo;
        this.diagnosePath = diagnosePath;
        this.diagnoseLanguage = diagnoseLanguage;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDiagnosePath() {
        return diagnosePath;
    }

    public String getDiagnoseLanguage() {
        return diagnoseLanguage;
    }

    public boolean isNeedReconnect() {
        return needReconnect;
    }

    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
    }

    @Override
    public String toString() {
        return "DiagnoseEdgeParameters{serialNo='" + serialNo + "', diagnosePath='" + diagnosePath
                + "', diagnoseLanguage='" + diagnoseLanguage + "', needReconnect=" + needReconnect + "}";
    }
}
