/*
 * Holds one ECU's entry in an upgrade list: current and target app and calibration versions, flash
 * file names and paths, a download bean, history records and progress fields. It is a plain data
 * holder with a getter and setter for each field and no checks. Every field stays null, 0 or false
 * until set, and the list and the bean are kept as the exact references passed in.
 */
package app.report2;

import app.net2.BaseEntity;

import java.util.List;

public final class EcuUpgradeItem extends BaseEntity {
    private SoftDownloadBean cherySoftDownloadBean;
    private String currentAppVer;
    private String currentCalVer;
    private String ecu;
    private String flashFileZipName;
    private String flashFileZipPath;
    private String flashPath;
    /**
     * Stored and returned as the same list object, so changes made through getHistorySoftVersions
     * are seen by every holder of this item.
     */
    private List<SoftwareVersionRecord> historySoftVersions;
    /**
     * The setters for index, state, updatePercent and upgradeType accept any int, so any allowed
     * range or set of codes, such as 0 to 100 for a percentage, has to be kept by callers.
     */
    private int index;
    /**
     * The boolean fields use the accessors isChecked and isForceUpdate, while their setters are
     * setChecked and setForceUpdate, without the is prefix.
     */
    private boolean isChecked;
    private boolean isForceUpdate;
    private String partNumber;
    private String remarks;
    private int state;
    private String taskCode;
    private String updateAppVer;
    private String updateCalVer;
    private int updatePercent;
    private int upgradeType;

    public SoftDownloadBean getCherySoftDownloadBean() {
        return this.cherySoftDownloadBean;
    }

    public String getCurrentAppVer() {
        return this.currentAppVer;
    }

    public String getCurrentCalVer() {
        return this.currentCalVer;
    }

    public String getEcu() {
        return this.ecu;
    }

    public String getFlashFileZipName() {
        return this.flashFileZipName;
    }

    public String getFlashFileZipPath() {
        return this.flashFileZipPath;
    }

    public String getFlashPath() {
        return this.flashPath;
    }

    public List<SoftwareVersionRecord> getHistorySoftVersions() {
        return this.historySoftVersions;
    }

    public int getIndex() {
        return this.index;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public int getState() {
        return this.state;
    }

    public String getTaskCode() {
        return this.taskCode;
    }

    public String getUpdateAppVer() {
        return this.updateAppVer;
    }

    public String getUpdateCalVer() {
        return this.updateCalVer;
    }

    public int getUpdatePercent() {
        return this.updatePercent;
    }

    public int getUpgradeType() {
        return this.upgradeType;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isForceUpdate() {
        return this.isForceUpdate;
    }

    public void setChecked(boolean value) {
        this.isChecked = value;
    }

    /**
     * Keeps the bean passed in rather than a copy, and accepts null.
     */
    public void setCherySoftDownloadBean(SoftDownloadBean softDownloadBean) {
        this.cherySoftDownloadBean = softDownloadBean;
    }

    public void setCurrentAppVer(String value) {
        this.currentAppVer = value;
    }

    public void setCurrentCalVer(String value) {
        this.currentCalVer = value;
    }

    public void setEcu(String value) {
        this.ecu = value;
    }

    public void setFlashFileZipName(String value) {
        this.flashFileZipName = value;
    }

    public void setFlashFileZipPath(String value) {
        this.flashFileZipPath = value;
    }

    public void setFlashPath(String value) {
        this.flashPath = value;
    }

    public void setForceUpdate(boolean value) {
        this.isForceUpdate = value;
    }

    public void setHistorySoftVersions(List<SoftwareVersionRecord> value) {
        this.historySoftVersions = value;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public void setPartNumber(String value) {
        this.partNumber = value;
    }

    public void setRemarks(String value) {
        this.remarks = value;
    }

    public void setState(int value) {
        this.state = value;
    }

    public void setTaskCode(String value) {
        this.taskCode = value;
    }

    public void setUpdateAppVer(String value) {
        this.updateAppVer = value;
    }

    public void setUpdateCalVer(String value) {
        this.updateCalVer = value;
    }

    public void setUpdatePercent(int value) {
        this.updatePercent = value;
    }

    public void setUpgradeType(int value) {
        this.upgradeType = value;
    }
}
