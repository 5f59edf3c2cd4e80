package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import java.util.ArrayList;

/**
 * A special function table of a battery function: number of columns, whether to redraw it, column
 * titles, rows of values and buttons.
 */
public class FunSpecialFunInfoBean extends FunctionBasicBean {

    private int cnts;
    private boolean redraw;
    private ArrayList<BasicSpeciaFunctionBean> titleList = new ArrayList<>();
    private ArrayList<ArrayList<BasicSpeciaFunctionBean>> valueList = new ArrayList<>();
    private ArrayList<BasicButtonBean> buttonList = new ArrayList<>();

    public int getCnts() {
        return cnts;
    }

    public void setCnts(int cnts) {
        this.cnts = cnts;
    }

    public boolean isRedraw() {
        return redraw;
    }

    public ArrayList<BasicSpeciaFunctionBean> getTitleList() {
        return titleList;
    }

    public ArrayList<ArrayList<BasicSpeciaFunctionBean>> getValueList() {
        return valueList;
    }

    public ArrayList<BasicButtonBean> getButtonList() {
        return buttonList;
    }
}
