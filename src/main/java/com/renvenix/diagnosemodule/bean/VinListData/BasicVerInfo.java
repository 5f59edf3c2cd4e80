package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One version item of a system: id, name, kind, algorithm, value and commands.
 */
public class BasicVerInfo extends BasicBean {

    private String arithInfo;
    public String getArithInfo() {
        return arithInfo;
    }
    private ArrayList<String> arrCmd = new ArrayList<>();
    public ArrayList<String> getArrCmd() {
        return arrCmd;
    }
    private String currentValue;
    public String getCurrentValue() {
        return currentValue;
    }
    private String id;
    public String getId() {
        return id;
    }
    private String name;
    public String getName() {
        return name;
    }
    private String verInfotype;
    public String getVerInfotype() {
        return verInfotype;
    }
    public void setArrCmd(ArrayList<String> arrCmd) {
        this.arrCmd = arrCmd;
    }
    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
}
