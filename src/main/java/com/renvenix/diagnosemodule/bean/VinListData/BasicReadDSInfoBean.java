package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * A live data menu of a system: id, name, its items and the commands that enter it.
 */
public class BasicReadDSInfoBean extends BasicBean {

    private ArrayList<BasicVinListDSBean> arrDsData = new ArrayList<>();
    public ArrayList<BasicVinListDSBean> getArrDsData() {
        return arrDsData;
    }
    private ArrayList<BasicVinListCmdBean> arrIniCmd = new ArrayList<>();
    public ArrayList<BasicVinListCmdBean> getArrIniCmd() {
        return arrIniCmd;
    }
    private String menuId;
    public String getMenuId() {
        return menuId;
    }
    private String menuName;
    public String getMenuName() {
        return menuName;
    }
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
