package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import java.util.ArrayList;

/**
 * One step of a health check: its kind, live data, texts, buttons and elapsed time (hex seconds).
 */
public class BasicHealthDiagProcessData extends BasicBean {

    private int funType;
    private int dataFunType;
    private ArrayList<BasicHealthDiagConditionDataStreamBean> arrDataStreamData = new ArrayList<>();
    private ArrayList<BasicHealthDiagTextBean> arrTxtData = new ArrayList<>();
    private ArrayList<BasicButtonBean> arrBtnData = new ArrayList<>();
    private String timeHexData = "";

    public int getFunType() {
        return funType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public int getDataFunType() {
        return dataFunType;
    }

    public ArrayList<BasicHealthDiagConditionDataStreamBean> getArrDataStreamData() {
        return arrDataStreamData;
    }

    public ArrayList<BasicHealthDiagTextBean> getArrTxtData() {
        return arrTxtData;
    }

    public ArrayList<BasicButtonBean> getArrBtnData() {
        return arrBtnData;
    }

    public String getTimeHexData() {
        return timeHexData;
    }
}
