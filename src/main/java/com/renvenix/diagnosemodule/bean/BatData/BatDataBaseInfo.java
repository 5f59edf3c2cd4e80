package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * A battery test screen: its title, which columns it shows (dsAttr, bits TDSP_) and its items.
 */
public class BatDataBaseInfo extends BasicBean {

    private String title = "";
    private int dsAttr;
    private ArrayList<BatDataDsBaseData> arrBataDS = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDsAttr() {
        return dsAttr;
    }

    public ArrayList<BatDataDsBaseData> getArrBataDS() {
        return arrBataDS;
    }

    /** dsAttr bit: the standard value column is shown. */
    public static final int TDSP_STAND = 0x01;

}
