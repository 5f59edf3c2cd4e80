/*
 * Describes one system function's version detail: function ids, names and type, package and
 * version ids, a version number, time strings and several int flags, plus booleans for checked and
 * mandatory state. The getters and setters read and write the fields one by one with no checks,
 * and toString builds a debug line from a subset of them. The two booleans start false and change
 * only through setChecked and setMust.
 */
package app.data.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;
import abbi.io.abbisdk.r0_2;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers all of them without
 * custom handling.
 */
public final class SysFuncVersionDetail implements Serializable {
    private int fragmentFlag;
    /**
     * freeEndTime and softUpdateTime are plain strings; nothing here parses them, so comparing
     * times means parsing their text elsewhere.
     */
    private String freeEndTime;
    private boolean isChecked;
    /**
     * The explicit false equals the default for a boolean field, so removing it changes nothing.
     */
    private boolean isMust = false;
    private int lanId;
    private String maxOldVersion;
    private int overTimeFlag;
    private String softName;
    private String softPackageId;
    private String softUpdateTime;
    private int sysFuncId;
    private String sysFuncName;
    private String sysFuncNameEn;
    private int sysFuncType;
    /**
     * An int here, while IncrementSoftInfoResponse keeps its versionDetailId as a String, so
     * matching the two needs a conversion.
     */
    private int versionDetailId;
    private int versionId;
    private String versionNo;

    @Override
    public String toString() {
        // The label and field-name fragments are literals passed along with each field value;
        // fragmentFlag, isChecked, isMust, lanId, maxOldVersion, softName and versionId are not
        // part of the output.
        StringBuilder builder = b0_2.builderOf("DsSysFuncVnDetailDTO{sysFuncId='");
        r0_2.appendAll(builder, this.sysFuncId, '\'', ", sysFuncName='");
        k0_2.appendAll(builder, this.sysFuncName, '\'', ", sysFuncNameEn=");
        // Appended straight to the builder with no quote fragment, so a null prints as null
        // without quotes.
        builder.append(this.sysFuncNameEn);
        builder.append(", sysFuncType='");
        r0_2.appendAll(builder, this.sysFuncType, '\'', ", softPackageID='");
        k0_2.appendAll(builder, this.softPackageId, '\'', ", versionDetailId='");
        r0_2.appendAll(builder, this.versionDetailId, '\'', ", versionNo='");
        k0_2.appendAll(builder, this.versionNo, '\'', ", softUpdateTime='");
        k0_2.appendAll(builder, this.softUpdateTime, '\'', ", freeEndTime='");
        k0_2.appendAll(builder, this.freeEndTime, '\'', ", overTimeFlag='");
        r0_2.appendAll(builder, this.overTimeFlag, '\'', ", softPackageID='");
        return j0_2.appendToString(builder, this.softPackageId, '\'', '}');
    }

    public int getFragmentFlag() {
        return this.fragmentFlag;
    }

    public String getFreeEndTime() {
        return this.freeEndTime;
    }

    public int getLanId() {
        return this.lanId;
    }

    public String getMaxOldVersion() {
        return this.maxOldVersion;
    }

    public int getOverTimeFlag() {
        return this.overTimeFlag;
    }

    public String getSoftName() {
        return this.softName;
    }

    public String getSoftPackageId() {
        return this.softPackageId;
    }

    public String getSoftUpdateTime() {
        return this.softUpdateTime;
    }

    public int getSysFuncId() {
        return this.sysFuncId;
    }

    public String getSysFuncName() {
        return this.sysFuncName;
    }

    public String getSysFuncNameEn() {
        return this.sysFuncNameEn;
    }

    public int getSysFuncType() {
        return this.sysFuncType;
    }

    public int getVersionDetailId() {
        return this.versionDetailId;
    }

    public int getVersionId() {
        return this.versionId;
    }

    public String getVersionNo() {
        return this.versionNo;
    }

    /**
     * Under JavaBeans naming the property read by isChecked and written by setChecked is named
     * checked, not isChecked; the same holds for isMust and setMust with must.
     */
    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isMust() {
        return this.isMust;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setFragmentFlag(int fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }

    public void setFreeEndTime(String freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setLanId(int lanId) {
        this.lanId = lanId;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public void setMust(boolean must) {
        this.isMust = must;
    }

    public void setOverTimeFlag(int overTimeFlag) {
        this.overTimeFlag = overTimeFlag;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public void setSysFuncId(int sysFuncId) {
        this.sysFuncId = sysFuncId;
    }

    public void setSysFuncName(String sysFuncName) {
        this.sysFuncName = sysFuncName;
    }

    public void setSysFuncNameEn(String sysFuncNameEn) {
        this.sysFuncNameEn = sysFuncNameEn;
    }

    public void setSysFuncType(int sysFuncType) {
        this.sysFuncType = sysFuncType;
    }

    public void setVersionDetailId(int versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
