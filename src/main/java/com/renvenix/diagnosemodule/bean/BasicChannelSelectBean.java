package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A channel choice window: the VIN, the drop-down lists, whether a scan may start, and its buttons.
 */
public class BasicChannelSelectBean extends BasicBean {

    private ArrayList<BasicButtonBean> arrButton = new ArrayList<>();
    public ArrayList<BasicButtonBean> getArrButton() {
        return arrButton;
    }
    private boolean scanEnable;
    public boolean getScanEnable() {
        return scanEnable;
    }
    private ArrayList<DropDownBean> strChoice = new ArrayList<>();
    public ArrayList<DropDownBean> getStrChoice() {
        return strChoice;
    }
    private String vin;
    public String getVin() {
        return vin;
    }
    public void setVin(String vin) {
        this.vin = vin;
    }
}
