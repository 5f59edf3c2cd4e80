package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * The pin selection of the connector: its pins and whether the resistance check is on.
 */
public class BasicSelectPINBean extends BasicBean {

    private ArrayList<BasicPinData> arrPinData = new ArrayList<>();
    public ArrayList<BasicPinData> getArrPinData() {
        return arrPinData;
    }
    private boolean endableResistance;
    public boolean isEndableResistance() {
        return endableResistance;
    }
}
