/*
 * Request bean of six strings, sn, checkCode, vin, ecuType, result and confwordCode, filled in
 * that order by the constructor.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class ConfwordRequest extends BaseEntity {
    /**
     * An explicit serialVersionUID; Java serialization keeps accepting earlier serialized forms
     * only while this number stays the same.
     */
    private static final long serialVersionUID = -7851500224118445833L;
    private String checkCode;
    private String confwordCode;
    private String ecuType;
    private String result;
    private String sn;
    private String vin;

    /**
     * All parameters are strings, so the compiler cannot catch arguments passed in the wrong
     * order. vin comes third, ecuType fourth, result fifth and confwordCode last.
     */
    public ConfwordRequest(String sn, String checkCode, String vin, String ecuType, String result, String confwordCode) {
        this.sn = sn;
        this.checkCode = checkCode;
        this.vin = vin;
        this.ecuType = ecuType;
        this.result = result;
        this.confwordCode = confwordCode;
    }

    public String getCheckCode() {
        return this.checkCode;
    }

    public String getConfwordCode() {
        return this.confwordCode;
    }

    public String getEcuType() {
        return this.ecuType;
    }

    public String getResult() {
        return this.result;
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

    public void setConfwordCode(String confwordCode) {
        this.confwordCode = confwordCode;
    }

    public void setEcuType(String ecuType) {
        this.ecuType = ecuType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
