package com.renvenix.diagnosemodule.bean.SDefDSData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * Values of one live data item of an embedded page: its number, its values and whether each is out
 * of range.
 */
public class BasicDefDataStreamValueBean extends BasicBean {

    private int sn;
    private ArrayList<String> arrValue = new ArrayList<>();
    private ArrayList<Boolean> arrValueStatus = new ArrayList<>();

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public ArrayList<String> getArrValue() {
        return arrValue;
    }

    public ArrayList<Boolean> getArrValueStatus() {
        return arrValueStatus;
    }
}
