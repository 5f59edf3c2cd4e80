/*
 * Holds three integer layout values and a menudata list declared as List<Object>. The element type
 * is not fixed, so callers must check and cast each element before use.
 */
package obd.report;

import java.util.List;

import app.net2.BaseEntity;

public final class MenuList extends BaseEntity {
    private int ui_type;
    private int item;
    private int normal;
    private List<Object> menudata;

    @Override
    public String toString() {
        return "MenuList{ui_type=" + this.ui_type + ", item=" + this.item + ", normal=" + this.normal + ", menudata=" + this.menudata + "}";
    }

    public int getItem() {
        return this.item;
    }

    public List<Object> getMenudata() {
        return this.menudata;
    }

    public int getNormal() {
        return this.normal;
    }

    public int getUi_type() {
        return this.ui_type;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setMenudata(List<Object> list) {
        this.menudata = list;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setUi_type(int ui_type) {
        this.ui_type = ui_type;
    }
}
