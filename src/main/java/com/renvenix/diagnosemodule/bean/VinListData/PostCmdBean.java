package com.renvenix.diagnosemodule.bean.VinListData;

/**
 * One command of a system as uploaded: its kind, property, algorithm id and data (hex).
 * Field names are the JSON keys.
 */
public class PostCmdBean {

    private String type = "";
    private String property = "";
    private String calc_id = "";
    private String data = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setCalc_id(String calc_id) {
        this.calc_id = calc_id;
    }

    public void setData(String data) {
        this.data = data;
    }
}
