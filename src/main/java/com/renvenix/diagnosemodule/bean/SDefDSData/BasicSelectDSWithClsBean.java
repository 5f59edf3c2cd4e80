package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import java.util.ArrayList;

/**
 * A class (group) of live data items offered for selection: its name, its place in the list and its
 * items.
 */
public class BasicSelectDSWithClsBean extends BasicBean {

    private String clsName = "";
    private int dsPos;
    private ArrayList<BasicSelectMenuBean> arrayListSelect = new ArrayList<>();

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public int getDsPos() {
        return dsPos;
    }

    public void setDsPos(int dsPos) {
        this.dsPos = dsPos;
    }

    public ArrayList<BasicSelectMenuBean> getArrayListSelect() {
        return arrayListSelect;
    }

    public void setArrayListSelect(ArrayList<BasicSelectMenuBean> arrayListSelect) {
        this.arrayListSelect = arrayListSelect;
    }
}
