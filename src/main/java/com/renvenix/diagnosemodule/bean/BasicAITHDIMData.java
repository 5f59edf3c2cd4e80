package com.renvenix.diagnosemodule.bean;

/**
 * One readiness (I/M) item: its title, value, the value shown (useValue) and its group number.
 */
public class BasicAITHDIMData extends BasicBean {

    private String currNo;
    public void setCurrNo(String currNo) {
        this.currNo = currNo;
    }
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }
    private String value;
    public void setValue(String value) {
        this.value = value;
    }
    public String getCurrNo() {
        return currNo;
    }
    public String getTitle() {
        return title;
    }
    public String getValue() {
        return value;
    }

    private String useValue;
    public void setUseValue(String useValue) {
        this.useValue = useValue;
    }

    public String getUseValue() {
        return useValue;
    }
}
