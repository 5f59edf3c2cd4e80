/*
 * Holds one ECU's identification strings, such as part numbers, software, hardware and calibration
 * versions and the supplier code, as a plain bean with a getter and setter for each field and no
 * validation.
 */
package app.report2;

import app.net2.BaseEntity;

public final class EcuVersionInfo extends BaseEntity {
    /**
     * Field names start with a capital letter while the accessors follow normal bean naming, so
     * getAsm reads Asm; anything that maps by field name sees these exact capitalized spellings.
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

    public void setAsm(String asm) {
        this.Asm = asm;
    }

    public void setCalPn(String calPn) {
        this.CalPn = calPn;
    }

    public void setCalVer(String calVer) {
        this.CalVer = calVer;
    }

    public void setEcu(String ecu) {
        this.Ecu = ecu;
    }

    public void setHardWare1(String hardWare1) {
        this.HardWare1 = hardWare1;
    }

    public void setPartNumber(String partNumber) {
        this.PartNumber = partNumber;
    }

    public void setSoftWare1(String softWare1) {
        this.SoftWare1 = softWare1;
    }

    public void setSupplierCode(String supplierCode) {
        this.SupplierCode = supplierCode;
    }

    public void setSwPn(String swPn) {
        this.SwPn = swPn;
    }
}
