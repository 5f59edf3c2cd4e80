package com.renvenix.diagnosemodule.bean;

/**
 * One live data item offered for selection before the data stream starts: its title and unit,
 * the system it belongs to, its number in the vehicle software (diagSn), and whether it is ticked.
 */
public class BasicSelectMenuBean extends BasicBean {

    private String id = "";
    private String title = "";
    private String unit = "";
    private String sysAbbr = "";
    private String sys_id = "";
    private int diagSn;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSysAbbr() {
        return sysAbbr;
    }

    public void setSysAbbr(String sysAbbr) {
        this.sysAbbr = sysAbbr;
    }

    public String getSys_id() {
        return sys_id;
    }

    public int getDiagSn() {
        return diagSn;
    }

    public void setDiagSn(int diagSn) {
        this.diagSn = diagSn;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
