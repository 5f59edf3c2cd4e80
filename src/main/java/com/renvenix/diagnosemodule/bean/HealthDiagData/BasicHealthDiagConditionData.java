package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * The live data of one sample of a health check.
 */
public class BasicHealthDiagConditionData extends BasicBean {

    private int dataSN;
    private ArrayList<BasicHealthDiagConditionDataStreamBean> arrDs = new ArrayList<>();

    public int getDataSN() {
        return dataSN;
    }

    public ArrayList<BasicHealthDiagConditionDataStreamBean> getArrDs() {
        return arrDs;
    }
}
