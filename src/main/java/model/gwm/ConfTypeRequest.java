/*
 * Request bean holding four strings, sn, checkCode, vin and confTypeCode, which the constructor
 * sets together and setters can change later.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class ConfTypeRequest extends BaseEntity {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible across edits to the class as
     * long as the number itself stays the same.
     */
    private static final long serialVersionUID = -2259187817755261791L;
    private String checkCode;
    private String confTypeCode;
    private String sn;
    private String vin;

    /**
     * Arguments come in the order sn, checkCode, vin, confTypeCode. All four are strings, so
     * swapping two still compiles.
     */
    public ConfTypeRequest(String sn, String checkCode, String vin, String confTypeCode) {
        this.sn = sn;
        this.checkCode = checkCode;
        this.vin = vin;
        this.confTypeCode = confTypeCode;
    }

    public String getCheckCode() {
        return this.checkCode;
    }

    public String getConfTypeCode() {
        return this.confTypeCode;
    }

    public String getSn() {
        return this.sn;
    }

    public String getVin() {
        return this.vin;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setConfTypeCode(String confTypeCode) {
        this.confTypeCode = confTypeCode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
