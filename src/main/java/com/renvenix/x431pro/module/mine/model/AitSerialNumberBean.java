/*
 * Entity describing one serial number entry: expiry status, ICCID, serial number, language and
 * language key, btime, package end time and related car number. All fields are held as strings
 * except the int expiry status and the boolean check flag. It also defines a string key constant.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseEntity;

public class AitSerialNumberBean extends BaseEntity {

    /**
     * Shared key string; its value is fixed here, so anything reading or writing under this key
     * must use this constant to stay in step.
     */
    public static final String IS_NEED_REFRESH_AIT_SN = "is_need_refresh_ait_sn";

    /**
     * An int status code rather than a boolean; the values it can take are not defined in this
     * class.
     */
    private int expire_status;
    private String iccid;
    private String serial_number;
    private String language;
    private String language_key;
    private String btime;
    private String package_end_time;
    private String relate_car_num;
    /**
     * Starts false for every new instance and changes only through setCheck.
     */
    private boolean isCheck = false;

    public String getBtime() {
        return btime;
    }

    public int getExpire_status() {
        return expire_status;
    }

    public String getIccid() {
        return iccid;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguage_key() {
        return language_key;
    }

    public String getPackage_end_time() {
        return package_end_time;
    }

    public String getRelate_car_num() {
        return relate_car_num;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setExpire_status(int expire_status) {
        this.expire_status = expire_status;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguage_key(String language_key) {
        this.language_key = language_key;
    }

    public void setPackage_end_time(String package_end_time) {
        this.package_end_time = package_end_time;
    }

    public void setRelate_car_num(String relate_car_num) {
        this.relate_car_num = relate_car_num;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }
}
