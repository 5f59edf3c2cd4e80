package com.renvenix.diagnosemodule.bean;

/**
 * One item of a combined menu: title and value.
 */
public class BasicCombineMenuBean extends BasicBean {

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
