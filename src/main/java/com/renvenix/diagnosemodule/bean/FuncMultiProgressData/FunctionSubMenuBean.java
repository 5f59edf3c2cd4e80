package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

/**
 * A sub menu of a battery function: items and buttons.
 */
public class FunctionSubMenuBean extends FunctionBasicBean {

    private ArrayList<FunctionDataBean> functionDataBeanArrayList = new ArrayList<>();
    private ArrayList<FunctionButtonBean> functionButtonBeanArrayList = new ArrayList<>();

    public ArrayList<FunctionDataBean> getFunctionDataBeanArrayList() {
        return functionDataBeanArrayList;
    }

    public void setFunctionDataBeanArrayList(ArrayList<FunctionDataBean> functionDataBeanArrayList) {
        this.functionDataBeanArrayList = functionDataBeanArrayList;
    }

    public ArrayList<FunctionButtonBean> getFunctionButtonBeanArrayList() {
        return functionButtonBeanArrayList;
    }
}
