package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import java.util.ArrayList;

/**
 * A test plan table: column titles and their width shares (percent), one row of texts per test,
 * the systems each test covers and the buttons of each row.
 */
public class BasicTestPlanBean extends BasicBean {

    private ArrayList<String> arrTitle = new ArrayList<>();
    private ArrayList<Integer> arrTitleScale = new ArrayList<>();
    private ArrayList<ArrayList<String>> arrItem = new ArrayList<>();
    private ArrayList<ArrayList<BasicSystemStatusBean>> arrItemSys = new ArrayList<>();
    private ArrayList<ArrayList<BasicButtonBean>> arrItemBtn = new ArrayList<>();

    public ArrayList<String> getArrTitle() {
        return arrTitle;
    }

    public void setArrTitle(ArrayList<String> arrTitle) {
        this.arrTitle = arrTitle;
    }

    public ArrayList<Integer> getArrTitleScale() {
        return arrTitleScale;
    }

    public ArrayList<ArrayList<String>> getArrItem() {
        return arrItem;
    }

    public void setArrItem(ArrayList<ArrayList<String>> arrItem) {
        this.arrItem = arrItem;
    }

    public ArrayList<ArrayList<BasicSystemStatusBean>> getArrItemSys() {
        return arrItemSys;
    }

    public ArrayList<ArrayList<BasicButtonBean>> getArrItemBtn() {
        return arrItemBtn;
    }
}
