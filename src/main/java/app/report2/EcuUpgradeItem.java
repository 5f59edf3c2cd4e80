package app.report2;

import app.net2.BaseEntity;

import java.util.List;

/**
 * One row per ECU upgrade. Object fields start null, int fields 0 and booleans false until set. No
 * setter validates or copies its input.
 */
public final class EcuUpgradeItem extends BaseEntity {
    private SoftDownloadBean cherySoftDownloadBean;
    /**
     * Current and update versions are independent strings, and nothing compares them here.
     */
    private String currentAppVer;
    private String currentCalVer;
    private String ecu;
    private String flashFileZipName;
    private String flashFileZipPath;
    private String flashPath;
    /**
     * The history list is kept by reference, not copied.
     */
    private List<SoftwareVersionRecord> historySoftVersions;
    /**
     * index is stored as given. Nothing here keeps it unique or in step with a list position.
     */
    private int index;
    /**
     * The accessors are isChecked/setChecked and isForceUpdate/setForceUpdate, so bean-style
     * readers see these properties as checked and forceUpdate.
     */
    private boolean isChecked;
    private boolean isForceUpdate;
    private String partNumber;
    private String remarks;
    /**
     * state and upgradeType accept any int, and their meanings are not defined in this class.
     */
    private int state;
    private String taskCode;
    private String updateAppVer;
    private String updateCalVer;
    /**
     * There is no range check, so values below 0 or above 100 are stored unchanged.
     */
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

    public void setChecked(boolean z) {
        this.isChecked = z;
    }

    public void setCherySoftDownloadBean(SoftDownloadBean softDownloadBean) {
        this.cherySoftDownloadBean = softDownloadBean;
    }

    public void setCurrentAppVer(String str) {
        this.currentAppVer = str;
    }

    public void setCurrentCalVer(String str) {
        this.currentCalVer = str;
    }

    public void setEcu(String str) {
        this.ecu = str;
    }

    public void setFlashFileZipName(String str) {
        this.flashFileZipName = str;
    }

    public void setFlashFileZipPath(String str) {
        this.flashFileZipPath = str;
    }

    public void setFlashPath(String str) {
        this.flashPath = str;
    }

    public void setForceUpdate(boolean z) {
        this.isForceUpdate = z;
    }

    public void setHistorySoftVersions(List<SoftwareVersionRecord> list) {
        this.historySoftVersions = list;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setPartNumber(String str) {
        this.partNumber = str;
    }

    public void setRemarks(String str) {
        this.remarks = str;
    }

    public void setState(int i) {
        this.state = i;
    }

    public void setTaskCode(String str) {
        this.taskCode = str;
    }

    public void setUpdateAppVer(String str) {
        this.updateAppVer = str;
    }

    public void setUpdateCalVer(String str) {
        this.updateCalVer = str;
    }

    public void setUpdatePercent(int i) {
        this.updatePercent = i;
    }

    public void setUpgradeType(int i) {
        this.upgradeType = i;
    }
}
