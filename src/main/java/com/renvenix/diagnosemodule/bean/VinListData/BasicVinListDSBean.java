package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One live data item of a system for the VIN list upload: id, name, unit, value, algorithm, commands.
 */
public class BasicVinListDSBean extends BasicBean {

    private String arithID;
    public String getArithID() {
        return arithID;
    }
    private ArrayList<String> arrCMD = new ArrayList<>();
    public ArrayList<String> getArrCMD() {
        return arrCMD;
    }
    private String dsID;
    public String getDsID() {
        return dsID;
    }
    private String dsName;
    public String getDsName() {
        return dsName;
    }
    private String dsUnit;
    public String getDsUnit() {
        return dsUnit;
    }
    private String dsValue;
    public String getDsValue() {
        return dsValue;
    }
    public void setArithID(String arithID) {
        this.arithID = arithID;
    }
    public void setDsID(String dsID) {
        this.dsID = dsID;
    }
    public void setDsName(String dsName) {
        this.dsName = dsName;
    }
    public void setDsUnit(String dsUnit) {
        this.dsUnit = dsUnit;
    }
    public void setDsValue(String dsValue) {
        this.dsValue = dsValue;
    }
}
