package com.renvenix.diagnosemodule.bean.VinListData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One command of a system for the VIN list upload: kind, property, algorithm id and data.
 */
public class BasicVinListCmdBean extends BasicBean {

    private String arithID;
    public String getArithID() {
        return arithID;
    }
    private String cmdAtt;
    public String getCmdAtt() {
        return cmdAtt;
    }
    private String cmdData;
    public String getCmdData() {
        return cmdData;
    }
    private String cmdType;
    public String getCmdType() {
        return cmdType;
    }
    public void setArithID(String arithID) {
        this.arithID = arithID;
    }
}
