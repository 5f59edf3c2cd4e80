package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * The TPMS learning screen: tabs, tyre rows, buttons, texts above and below, and which tab and
 * tyre are selected at first.
 */
public class BasicTMPSLearningBean extends BasicBean {

    private String title = "";
    private ArrayList<BasicButtonBean> TMPSTab = new ArrayList<>();
    private ArrayList<BasicTMPSItemBean> TMPSItem = new ArrayList<>();
    private ArrayList<BasicButtonBean> TMPSBtn = new ArrayList<>();
    private int defultTab;
    private int defultPos;
    private String strTopShow = "";
    private String strBottomShow = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<BasicButtonBean> getTMPSTab() {
        return TMPSTab;
    }

    public void setTMPSTab(ArrayList<BasicButtonBean> TMPSTab) {
        this.TMPSTab = TMPSTab;
    }

    public ArrayList<BasicTMPSItemBean> getTMPSItem() {
        return TMPSItem;
    }

    public void setTMPSItem(ArrayList<BasicTMPSItemBean> TMPSItem) {
        this.TMPSItem = TMPSItem;
    }

    public ArrayList<BasicButtonBean> getTMPSBtn() {
        return TMPSBtn;
    }

    public void setTMPSBtn(ArrayList<BasicButtonBean> TMPSBtn) {
        this.TMPSBtn = TMPSBtn;
    }

    public int getDefultTab() {
        return defultTab;
    }

    public void setDefultTab(int defultTab) {
        this.defultTab = defultTab;
    }

    public int getDefultPos() {
        return defultPos;
    }

    public void setDefultPos(int defultPos) {
        this.defultPos = defultPos;
    }

    public String getStrTopShow() {
        return strTopShow;
    }

    public String getStrBottomShow() {
        return strBottomShow;
    }
}
