package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * One tyre row of a TPMS screen: the tyre position, its value and the sensor data read for it.
 */
public class BasicTMPSItemBean extends BasicBean {

    private int pos;
    private String value = "";
    private ArrayList<BasicTMPSActiveInfo> arrTMPSActiveInfo = new ArrayList<>();

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<BasicTMPSActiveInfo> getArrTMPSActiveInfo() {
        return arrTMPSActiveInfo;
    }
}
