/*
 * Describes the update state of one software package: ids, the current version number and view, a
 * first letter, a name and a list of RemindList entries. It is a passive holder filled through
 * setters and read through getters; nothing compares versions or derives one field from another.
 * UpdateInfoResponse carries a list of these.
 */
package app.data.model;

import app.net2.BaseEntity;

import com.renvenix.x431pro.module.upgrade.model.RemindList;

import java.util.List;

public final class SoftUpdateInfo extends BaseEntity {
    private String currentVersionDetialId;
    private String currentVersionNo;
    private String currentView;
    /**
     * A String rather than a char, so it may hold any length or be null; nothing here checks it
     * against softName.
     */
    private String firstLetter;
    /**
     * Stored and returned by reference and null until set, so callers iterating it must check for
     * null first.
     */
    private List<RemindList> remindList;
    private String softId;
    private String softName;
    private String softPackageId;

    public String getCurrentVersionDetialId() {
        return currentVersionDetialId;
    }

    public String getCurrentVersionNo() {
        return currentVersionNo;
    }

    public String getCurrentView() {
        return currentView;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public List<RemindList> getRemindList() {
        return remindList;
    }

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setCurrentVersionDetialId(String currentVersionDetialId) {
        this.currentVersionDetialId = currentVersionDetialId;
    }

    public void setCurrentVersionNo(String currentVersionNo) {
        this.currentVersionNo = currentVersionNo;
    }

    public void setCurrentView(String currentView) {
        this.currentView = currentView;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setRemindList(List<RemindList> remindList) {
        this.remindList = remindList;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }
}
