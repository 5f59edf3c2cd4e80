package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * Pin voltages of the connector: the kind of data and one reading per pin.
 */
public class BasicVoltagePinBean extends BasicBean {

    private int dataType;
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
    public int getDataType() {
        return dataType;
    }
    private ArrayList<VoltageBpsBean> voltageBpsBeanArrayList = new ArrayList<>();
    public ArrayList<VoltageBpsBean> getVoltageBpsBeanArrayList() {
        return voltageBpsBeanArrayList;
    }
}
