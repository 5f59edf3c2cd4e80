package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A flow chart screen: its steps and buttons.
 */
public class BasicFlowChartBean extends BasicBean {

    private ArrayList<BasicFlowChartData> arrFlowPoint = new ArrayList<>();
    private ArrayList<BasicButtonBean> arrBtn = new ArrayList<>();

    public ArrayList<BasicFlowChartData> getArrFlowPoint() {
        return arrFlowPoint;
    }

    public void setArrFlowPoint(ArrayList<BasicFlowChartData> arrFlowPoint) {
        this.arrFlowPoint = arrFlowPoint;
    }

    public ArrayList<BasicButtonBean> getArrBtn() {
        return arrBtn;
    }

    public void setArrBtn(ArrayList<BasicButtonBean> arrBtn) {
        this.arrBtn = arrBtn;
    }
}
