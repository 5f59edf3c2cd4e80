/*
 * Record of one serial number tied to a user and a device, with its creation time, all held as
 * strings, plus a selection flag that the other fields don't affect.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseEntity;

public class FlashSeriaNumberBean extends BaseEntity {
    private String cc_user_id;
    private String created;
    private String device_id;
    private String serial_number;
    /**
     * Starts false on every new instance; setCheck and isCheck are its only accessors, and
     * changing it touches none of the other fields.
     */
    private boolean isCheck = false;

    public String getCc_user_id() {
        return cc_user_id;
    }

    public String getCreated() {
        return created;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCc_user_id(String cc_user_id) {
        this.cc_user_id = cc_user_id;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }
}
