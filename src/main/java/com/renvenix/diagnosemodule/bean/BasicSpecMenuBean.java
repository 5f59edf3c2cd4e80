package com.renvenix.diagnosemodule.bean;

/**
 * A special menu item: title and a second line.
 */
public class BasicSpecMenuBean extends BasicBean {

    private String secondTitle;
    public String getSecondTitle() {
        return secondTitle;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
