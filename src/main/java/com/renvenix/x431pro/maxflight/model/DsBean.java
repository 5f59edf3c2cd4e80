package com.renvenix.x431pro.maxflight.model;

/**
 * One live-data item of a black box record frame: its name, value and unit, the time the frame was
 * recorded, and whether the user has it checked. A pid of -1 marks records of the older format,
 * whose DsMM3Pid has to be taken from the first frame.
 */
public class DsBean {
    public String name = "";
    public String value = "";
    public String unit = "";
    public long time;
    public int pid = -1;
    public String dsMM3Pid = "";
    public boolean check = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getDsMM3Pid() {
        return dsMM3Pid;
    }

    public void setDsMM3Pid(String dsMM3Pid) {
        this.dsMM3Pid = dsMM3Pid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
