package com.renvenix.diagnosemodule.bean;

/**
 * A web page the vehicle software asks to show: title and address.
 */
public class BasicQueryWebSiteBean extends BasicBean {

    private String title;
    public String getTitle() {
        return title;
    }
    private String value;
    public String getValue() {
        return value;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
