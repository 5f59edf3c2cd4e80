package com.renvenix.diagnosemodule.bean;

/**
 * One value read from a tyre sensor (id, pressure, temperature, battery...), as text.
 */
public class BasicTMPSActiveInfo extends BasicBean {

    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
