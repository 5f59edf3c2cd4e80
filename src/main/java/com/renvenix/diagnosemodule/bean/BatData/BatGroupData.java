package com.renvenix.diagnosemodule.bean.BatData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * The items of one battery group.
 */
public class BatGroupData extends BasicBean {

    private int groupNumber;
    private ArrayList<BatDataDsBaseData> arrDataStream = new ArrayList<>();

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public ArrayList<BatDataDsBaseData> getArrDataStream() {
        return arrDataStream;
    }
}
