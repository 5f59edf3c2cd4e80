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

    /** The title of the screen under the software name (e.g. "Active test"). */
    private String subTitle;
    /** An active test screen is open. */
    private boolean activeTest;
    /** Live data is being recorded to a file. */
    private boolean datastreamRecord;
    /** The menu row chosen last, restored when the menu comes back. */
    private int menuSelectIndex;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setActiveTest(boolean activeTest) {
        this.activeTest = activeTest;
    }

    public boolean isDatastreamRecord() {
        return datastreamRecord;
    }

    public void setDatastreamRecord(boolean datastreamRecord) {
        this.datastreamRecord = datastreamRecord;
    }

    public int getMenuSelectIndex() {
        return menuSelectIndex;
    }

    public void setMenuSelectIndex(int menuSelectIndex) {
        this.menuSelectIndex = menuSelectIndex;
    }

    /** How the live data screen was reached from the item selection (0: the selection's OK). */
    private int dataStreamSelectJumpType;
    /** The first checked item of the live data selection. */
    private int datastreamSelectIndex;
    /** The number of live data items chosen. */
    private int dataStreamCount;

    public int getDataStreamSelectJumpType() {
        return dataStreamSelectJumpType;
    }

    public void setDataStreamSelectJumpType(int dataStreamSelectJumpType) {
        this.dataStreamSelectJumpType = dataStreamSelectJumpType;
    }

    public void setDatastreamSelectIndex(int datastreamSelectIndex) {
        this.datastreamSelectIndex = datastreamSelectIndex;
    }

    public void setDataStreamCount(int dataStreamCount) {
        this.dataStreamCount = dataStreamCount;
    }

    /** The version format of the vehicle software's other (menu) texts; below 3 the screens show no title path. */
    private int otherVer;
    /** The menu path of the current screen, e.g. "Engine > Read fault codes". */
    private String allTitle;

    public int getOtherVer() {
        return otherVer;
    }

    public String getAllTitle() {
        return allTitle;
    }
}
