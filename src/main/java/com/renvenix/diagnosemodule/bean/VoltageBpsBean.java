package com.renvenix.diagnosemodule.bean;

/**
 * One pin voltage reading: pin number, title and value.
 */
public class VoltageBpsBean extends BasicBean {

    private int pinIndex;
    public void setPinIndex(int pinIndex) {
        this.pinIndex = pinIndex;
    }
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }
    private String value;
    public void setValue(String value) {
        this.value = value;
    }
    public int getPinIndex() {
        return pinIndex;
    }
    public String getTitle() {
        return title;
    }
    public String getValue() {
        return value;
    }
}
