package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import java.util.ArrayList;

/**
 * An input dialog of a battery function: its fields and buttons; combSelRetData asks for the values
 * of all fields to be sent back together.
 */
public class FunMultInputBasicBean extends FunctionBasicBean {

    private ArrayList<BasicInputBean> listdata = new ArrayList<>();
    private ArrayList<BasicButtonBean> btndata = new ArrayList<>();
    private boolean combSelRetData;

    public ArrayList<BasicInputBean> getListdata() {
        return listdata;
    }

    public ArrayList<BasicButtonBean> getBtndata() {
        return btndata;
    }

    public boolean isCombSelRetData() {
        return combSelRetData;
    }
}
