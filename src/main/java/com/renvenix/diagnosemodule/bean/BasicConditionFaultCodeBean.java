package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A fault code read under several conditions: the conditions, the code as read under each
 * (arrDTC, in the same order) and the condition shown (currConditionSn).
 */
public class BasicConditionFaultCodeBean extends BasicFaultCodeBean {

    private ArrayList<String> arrCondition = new ArrayList<>();
    public ArrayList<String> getArrCondition() {
        return arrCondition;
    }
    private int currConditionSn;
    public int getCurrConditionSn() {
        return currConditionSn;
    }

    public void setCurrConditionSn(int currConditionSn) {
        this.currConditionSn = currConditionSn;
    }
    private ArrayList<BasicFaultCodeBean> arrDTC = new ArrayList<>();
    public ArrayList<BasicFaultCodeBean> getArrDTC() {
        return arrDTC;
    }
    public void setArrCondition(ArrayList<String> arrCondition) {
        this.arrCondition = arrCondition;
    }
    public void setArrDTC(ArrayList<BasicFaultCodeBean> arrDTC) {
        this.arrDTC = arrDTC;
    }
}
