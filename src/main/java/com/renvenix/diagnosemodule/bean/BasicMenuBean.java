package com.renvenix.diagnosemodule.bean;

/**
 * A menu item of the vehicle software: title, id, place, whether it has help ("1") and whether it
 * was picked before ("1").
 */
public class BasicMenuBean extends BasicBean {

    private int pos;
    public void setPos(int pos) {
        this.pos = pos;
    }
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }
    private String hadChoiced;
    public String getHadChoiced() {
        return hadChoiced;
    }
    private String hasHelp;
    public String getHasHelp() {
        return hasHelp;
    }
    private String id;
    public String getId() {
        return id;
    }
    public int getPos() {
        return pos;
    }
    public String getTitle() {
        return title;
    }

    public void setHasHelp(String hasHelp) {
        this.hasHelp = hasHelp;
    }
    public void setHadChoiced(String hadChoiced) {
        this.hadChoiced = hadChoiced;
    }
    public void setId(String id) {
        this.id = id;
    }
}
