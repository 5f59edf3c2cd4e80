package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * One read of the fault codes of a system: when and where it was read, whether it came after the
 * codes were cleared, whether only one system was read, and the codes.
 */
public class BasicProFaultCodeBean extends BasicBean {

    private ArrayList<BasicFaultCodeBean> arrDTC = new ArrayList<>();
    public ArrayList<BasicFaultCodeBean> getArrDTC() {
        return arrDTC;
    }
    private String scan_path;
    public String getScan_path() {
        return scan_path;
    }
    private long time;
    public long getTime() {
        return time;
    }
    private boolean afterClearDTC;
    public boolean isAfterClearDTC() {
        return afterClearDTC;
    }
    private boolean singleSys;
    public boolean isSingleSys() {
        return singleSys;
    }
    public void setArrDTC(ArrayList<BasicFaultCodeBean> arrDTC) {
        this.arrDTC = arrDTC;
    }
    public void setTime(long time) {
        this.time = time;
    }
}
