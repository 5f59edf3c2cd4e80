package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * The groups of a battery pack.
 */
public class BatPackageInfo extends BasicBean {

    private ArrayList<BatGroupData> arrBatGroupInfo = new ArrayList<>();

    public ArrayList<BatGroupData> getArrBatGroupInfo() {
        return arrBatGroupInfo;
    }

    public void setArrBatGroupInfo(ArrayList<BatGroupData> arrBatGroupInfo) {
        this.arrBatGroupInfo = arrBatGroupInfo;
    }
}
