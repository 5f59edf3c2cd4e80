package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * Vehicle data of an emission check: OBD requirement, odometer, distance since codes were
 * cleared, warning lamp (0 off), ignition type and the emission ECUs.
 */
public class EP_VehicleInfo extends BasicBean {

    private String obd_req = "";
    private String ODO = "";
    private String clearDTCODO = "";
    private int faultCodeLampStatus;
    private int ignition_Type;
    private ArrayList<EP_ECUInfoBean> arrECU = new ArrayList<>();

    public String getObd_req() {
        return obd_req;
    }

    public void setObd_req(String obd_req) {
        this.obd_req = obd_req;
    }

    public String getODO() {
        return ODO;
    }

    public void setODO(String ODO) {
        this.ODO = ODO;
    }

    public String getClearDTCODO() {
        return clearDTCODO;
    }

    public void setClearDTCODO(String clearDTCODO) {
        this.clearDTCODO = clearDTCODO;
    }

    public int getFaultCodeLampStatus() {
        return faultCodeLampStatus;
    }

    public void setFaultCodeLampStatus(int faultCodeLampStatus) {
        this.faultCodeLampStatus = faultCodeLampStatus;
    }

    public int getIgnition_Type() {
        return ignition_Type;
    }

    public void setIgnition_Type(int ignition_Type) {
        this.ignition_Type = ignition_Type;
    }

    public ArrayList<EP_ECUInfoBean> getArrECU() {
        return arrECU;
    }

    public void setArrECU(ArrayList<EP_ECUInfoBean> arrECU) {
        this.arrECU = arrECU;
    }
}
