package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * A measured value of an inspection station item: item number, value, and state ("1" out of range).
 */
public class MStationValueItemData extends BasicBean {

    private int ds_index;
    private String ds_val = "";
    private String V_state = "";

    public int getDs_index() {
        return ds_index;
    }

    public void setDs_index(int ds_index) {
        this.ds_index = ds_index;
    }

    public String getDs_val() {
        return ds_val;
    }

    public void setDs_val(String ds_val) {
        this.ds_val = ds_val;
    }

    public String getV_state() {
        return V_state;
    }

    public void setV_state(String V_state) {
        this.V_state = V_state;
    }
}
