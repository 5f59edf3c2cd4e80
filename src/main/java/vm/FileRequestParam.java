/*
 * Serializable bundle of fifteen String fields and one int, updateflag, filled through setters and
 * read back through getters that pass values unchanged. toString lists every field by name with
 * its value, and the fields themselves are declared at the bottom of the class after all
 * accessors.
 */
package vm;

import java.io.Serializable;

public final class FileRequestParam implements Serializable {

    /**
     * Builds one line such as FileRequestParam{userid='u1', vin='v1', ..., prodate='p',
     * updateflag=0, softversion='s', ...}; each String is wrapped in single quotes and updateflag
     * is printed bare because it is an int. A null String prints as 'null' inside the quotes,
     * since StringBuilder.append writes the text null for a null reference.
     */
    @Override
    public String toString() {
        // Each field has its own append calls here, so a field added to the class must be appended
        // by hand or toString will leave it out.
        final StringBuilder sb = new StringBuilder("FileRequestParam{");
        sb.append("userid='");
        sb.append(userid);
        sb.append('\'');
        sb.append(", vin='");
        sb.append(vin);
        sb.append('\'');
        sb.append(", partnum='");
        sb.append(partnum);
        sb.append('\'');
        sb.append(", softnum='");
        sb.append(softnum);
        sb.append('\'');
        sb.append(", hardnum='");
        sb.append(hardnum);
        sb.append('\'');
        sb.append(", sysname='");
        sb.append(sysname);
        sb.append('\'');
        sb.append(", softver_sys='");
        sb.append(softver_sys);
        sb.append('\'');
        sb.append(", hardver_sys='");
        sb.append(hardver_sys);
        sb.append('\'');
        sb.append(", softver_oem='");
        sb.append(softver_oem);
        sb.append('\'');
        sb.append(", hardver_oem='");
        sb.append(hardver_oem);
        sb.append('\'');
        sb.append(", vendorcode='");
        sb.append(vendorcode);
        sb.append('\'');
        sb.append(", prodate='");
        sb.append(prodate);
        sb.append('\'');
        // No quotes around the int; an unset flag shows as updateflag=0.
        sb.append(", updateflag=");
        sb.append(updateflag);
        sb.append(", softversion='");
        sb.append(softversion);
        sb.append('\'');
        sb.append(", flashversion='");
        sb.append(flashversion);
        sb.append('\'');
        sb.append(", apkversion='");
        sb.append(apkversion);
        sb.append('\'');
        // The closing brace ends the text opened by the builder's initial FileRequestParam{
        // prefix.
        sb.append('}');
        return sb.toString();
    }

    public String getApkversion() {
        return apkversion;
    }

    public String getFlashversion() {
        return flashversion;
    }

    public String getHardnum() {
        return hardnum;
    }

    public String getHardver_oem() {
        return hardver_oem;
    }

    public String getHardver_sys() {
        return hardver_sys;
    }

    public String getPartnum() {
        return partnum;
    }

    public String getProdate() {
        return prodate;
    }

    public String getSoftnum() {
        return softnum;
    }

    public String getSoftver_oem() {
        return softver_oem;
    }

    public String getSoftver_sys() {
        return softver_sys;
    }

    public String getSoftversion() {
        return softversion;
    }

    public String getSysname() {
        return sysname;
    }

    public int getUpdateflag() {
        return updateflag;
    }

    public String getUserid() {
        return userid;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Accessors here are plain assignments and reads with no validation; empty strings and nulls
     * are stored as given.
     */
    public void setApkversion(String apkversion) {
        this.apkversion = apkversion;
    }

    public void setFlashversion(String flashversion) {
        this.flashversion = flashversion;
    }

    public void setHardnum(String hardnum) {
        this.hardnum = hardnum;
    }

    public void setHardver_oem(String hardver_oem) {
        this.hardver_oem = hardver_oem;
    }

    public void setHardver_sys(String hardver_sys) {
        this.hardver_sys = hardver_sys;
    }

    public void setPartnum(String partnum) {
        this.partnum = partnum;
    }

    public void setProdate(String prodate) {
        this.prodate = prodate;
    }

    public void setSoftnum(String softnum) {
        this.softnum = softnum;
    }

    public void setSoftver_oem(String softver_oem) {
        this.softver_oem = softver_oem;
    }

    public void setSoftver_sys(String softver_sys) {
        this.softver_sys = softver_sys;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setUpdateflag(int updateflag) {
        this.updateflag = updateflag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Declaration order here does not matter for toString, whose output order is fixed by its
     * append sequence, nor for Java serialization, which matches fields by name.
     */
    private String userid;
    private String vin;
    private String partnum;
    private String softnum;
    private String hardnum;
    private String sysname;
    private String softver_sys;
    private String hardver_sys;
    private String softver_oem;
    private String hardver_oem;
    private String vendorcode;
    private String prodate;
    /**
     * As the only primitive field, updateflag defaults to 0 rather than null, so a value of 0
     * cannot tell an unset flag from one set to 0.
     */
    private int updateflag;
    private String softversion;
    private String flashversion;
    private String apkversion;

}
