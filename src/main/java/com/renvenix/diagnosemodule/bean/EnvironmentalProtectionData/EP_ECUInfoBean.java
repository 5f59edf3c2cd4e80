package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * One emission-relevant ECU: its name (address), VIN, version, calibration ids and their check
 * numbers (CVN). Its kind is getType().
 */
public class EP_ECUInfoBean extends BasicBean {

    private String name = "";
    private String VIN = "";
    private String version = "";
    private ArrayList<String> arrCalID = new ArrayList<>();
    private ArrayList<String> arrCVN = new ArrayList<>();
    private String moduleId = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ArrayList<String> getArrCalID() {
        return arrCalID;
    }

    public void setArrCalID(ArrayList<String> arrCalID) {
        this.arrCalID = arrCalID;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public ArrayList<String> getArrCVN() {
        return arrCVN;
    }

    public void setArrCVN(ArrayList<String> arrCVN) {
        this.arrCVN = arrCVN;
    }
}
