package com.renvenix.diagnosemodule.bean;

/**
 * A vehicle software id the vehicle software offers to switch to.
 */
public class BasicSoftIDBean extends BasicBean {

    private String softID;
    public String getSoftID() {
        return softID;
    }
    public void setSoftID(String softID) {
        this.softID = softID;
    }
}
