package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

/**
 * Odometer readings of one system: the readings (in odo_type, the unit they are given in) and
 * the readings of each ECU of the system.
 */
public class MulODOInfo extends BasicBean {

    private String system_name = "";
    private String odo_type = "";
    private ArrayList<String> arrOdo = new ArrayList<>();
    private ArrayList<BasicECUInfoBean> basicECUInfoList = new ArrayList<>();

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getOdo_type() {
        return odo_type;
    }

    public ArrayList<BasicECUInfoBean> getBasicECUInfoList() {
        return basicECUInfoList;
    }

    /** The readings with their unit, in the metric (true) or imperial unit system, joined by "; ". */
    public String getShowOdoListStr(boolean isMetric) {
        StringBuilder sb = new StringBuilder();
        for (String odo : arrOdo) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(MeasureUtils.getMeasureValue(isMetric, odo_type, odo)).append(MeasureUtils.getMeasureUnit(isMetric, odo_type));
        }
        return sb.toString();
    }
}
