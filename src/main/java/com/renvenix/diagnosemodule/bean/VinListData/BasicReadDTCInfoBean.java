package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * How a system's fault codes are read: menu, kind, algorithm and commands.
 */
public class BasicReadDTCInfoBean extends BasicBean {

    private String arithID;
    public String getArithID() {
        return arithID;
    }
    private ArrayList<String> arrCmd = new ArrayList<>();
    public ArrayList<String> getArrCmd() {
        return arrCmd;
    }
    private String dataType;
    public String getDataType() {
        return dataType;
    }
    private String menuID;
    public String getMenuID() {
        return menuID;
    }
    private String menuName;
    public String getMenuName() {
        return menuName;
    }
    public void setArithID(String arithID) {
        this.arithID = arithID;
    }
    public void setArrCmd(ArrayList<String> arrCmd) {
        this.arrCmd = arrCmd;
    }
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
