/*
 * Entity extending BaseEntity that holds a string status code and message, several serial,
 * random-code and licence strings, and a long burn time. It only stores values through getters and
 * setters.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseEntity;

public class CopySnResponse extends BaseEntity {

    /**
     * The code is a String here, so it is compared as text rather than as a number.
     */
    private String code;
    private String vwkeycoperSN;
    private String vwkeyRndCode;
    private String obdSN;
    private String message;
    private String license;
    /**
     * A long that defaults to 0 until set; its unit is not defined in this class.
     */
    private long burnTime;
    public long getBurnTime() {
        return burnTime;
    }
    public String getCode() {
        return code;
    }
    public String getLicense() {
        return license;
    }
    public String getMessage() {
        return message;
    }
    public String getObdSN() {
        return obdSN;
    }
    public String getVwkeyRndCode() {
        return vwkeyRndCode;
    }
    public String getVwkeycoperSN() {
        return vwkeycoperSN;
    }
    public void setBurnTime(long burnTime) {
        this.burnTime = burnTime;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setLicense(String license) {
        this.license = license;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setObdSN(String obdSN) {
        this.obdSN = obdSN;
    }
    public void setVwkeyRndCode(String vwkeyRndCode) {
        this.vwkeyRndCode = vwkeyRndCode;
    }
    public void setVwkeycoperSN(String vwkeycoperSN) {
        this.vwkeycoperSN = vwkeycoperSN;
    }


}
