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

    public ArrayList<BasicButtonBean> getArrBtn() {
        return arrBtn;
    }
}
