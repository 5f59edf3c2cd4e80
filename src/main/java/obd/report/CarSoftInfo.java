package obd.report;

/**
 * The vehicle software of the running diagnosis: connector serial, software package id, version,
 * name and language, and whether diagnosis is running (diagnoseStatue 1) or not (0).
 */
public class CarSoftInfo {
    private String serialNum;
    private String softPackageid;
    private String softVersion;
    private String carSoftName;
    private String language;
    private int diagnoseStatue;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getSoftPackageid() {
        return softPackageid;
    }

    public void setSoftPackageid(String softPackageid) {
        this.softPackageid = softPackageid;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getCarSoftName() {
        return carSoftName;
    }

    public void setCarSoftName(String carSoftName) {
        this.carSoftName = carSoftName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getDiagnoseStatue() {
        return diagnoseStatue;
    }

    public void setDiagnoseStatue(int diagnoseStatue) {
        this.diagnoseStatue = diagnoseStatue;
    }
}
