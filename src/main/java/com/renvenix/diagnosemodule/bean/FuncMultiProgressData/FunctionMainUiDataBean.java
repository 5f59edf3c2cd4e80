package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

/**
 * The main screen of a battery function: title, menu items and summary values.
 */
public class FunctionMainUiDataBean extends FunctionBasicBean {

    private String title = "";
    private ArrayList<FunctionDataBean> functionDataBeanArrayList = new ArrayList<>();
    private ArrayList<FunctionInfoDataBean> functionInfoDataBeanArrayList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<FunctionDataBean> getFunctionDataBeanArrayList() {
        return functionDataBeanArrayList;
    }

    public void setFunctionDataBeanArrayList(ArrayList<FunctionDataBean> functionDataBeanArrayList) {
        this.functionDataBeanArrayList = functionDataBeanArrayList;
    }

    public ArrayList<FunctionInfoDataBean> getFunctionInfoDataBeanArrayList() {
        return functionInfoDataBeanArrayList;
    }
}
