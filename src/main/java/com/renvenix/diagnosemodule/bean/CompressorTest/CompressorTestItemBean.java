package com.renvenix.diagnosemodule.bean.CompressorTest;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One parameter of a compressor test: number, name, unit, value, and whether it may be edited
 * (iCanEdit 1).
 */
public class CompressorTestItemBean extends BasicBean {

    private int index;
    private String name = "";
    private String unit = "";
    private String value = "";
    private int iCanEdit;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getiCanEdit() {
        return iCanEdit;
    }

    public void setiCanEdit(int iCanEdit) {
        this.iCanEdit = iCanEdit;
    }
}
