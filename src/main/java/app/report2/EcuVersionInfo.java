package app.report2;

import app.net2.BaseEntity;

/**
 * Plain data holder for one ECU's version fields. Every field starts null, and setters store the
 * string as given with no trimming or check, so getters may return null or empty text.
 */
public final class EcuVersionInfo extends BaseEntity {
    /**
     * Field names keep their capitalised form, and each getter and setter pair maps to one field.
     */
    private String Asm;
    private String CalPn;
    private String CalVer;
    private String Ecu;
    private String HardWare1;
    private String PartNumber;
    private String SoftWare1;
    private String SupplierCode;
    private String SwPn;

    public String getAsm() {
        return Asm;
    }

    public String getCalPn() {
        return CalPn;
    }

    public String getCalVer() {
        return CalVer;
    }

    public String getEcu() {
        return Ecu;
    }

    public String getHardWare1() {
        return HardWare1;
    }

    public String getPartNumber() {
        return PartNumber;
    }

    public String getSoftWare1() {
        return SoftWare1;
    }

    public String getSupplierCode() {
        return SupplierCode;
    }

    public String getSwPn() {
        return SwPn;
    }

    public void setAsm(String str) {
        this.Asm = str;
    }

    public void setCalPn(String str) {
        this.CalPn = str;
    }

    public void setCalVer(String str) {
        this.CalVer = str;
    }

    public void setEcu(String str) {
        this.Ecu = str;
    }

    public void setHardWare1(String str) {
        this.HardWare1 = str;
    }

    public void setPartNumber(String str) {
        this.PartNumber = str;
    }

    public void setSoftWare1(String str) {
        this.SoftWare1 = str;
    }

    public void setSupplierCode(String str) {
        this.SupplierCode = str;
    }

    public void setSwPn(String str) {
        this.SwPn = str;
    }
}
