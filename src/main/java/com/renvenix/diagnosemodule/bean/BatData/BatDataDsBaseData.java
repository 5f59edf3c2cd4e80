package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One battery test item: id and kind, title, value, unit, standard value, and state (0 normal).
 */
public class BatDataDsBaseData extends BasicBean {

    private String dsID = "";
    private String dsType = "";
    private String title = "";
    private String dsValue = "";
    private String unit = "";
    private String dsStandardValue = "";
    private int dsValueStatus;

    public String getDsID() {
        return dsID;
    }

    public void setDsID(String dsID) {
        this.dsID = dsID;
    }

    public void setDsType(String dsType) {
        this.dsType = dsType;
    }

    /** dsType as a number (decimal, or hex with 0x); -1 when it is not one. */
    public int getIntDsType() {
        try {
            return Integer.decode(dsType.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDsValue() {
        return dsValue;
    }

    public void setDsValue(String dsValue) {
        this.dsValue = dsValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDsStandardValue() {
        return dsStandardValue;
    }

    public int getDsValueStatus() {
        return dsValueStatus;
    }

    public void setDsValueStatus(int dsValueStatus) {
        this.dsValueStatus = dsValueStatus;
    }
}
