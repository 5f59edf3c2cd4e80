package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;

/**
 * A freeze frame of an emission check: the fault code it belongs to (title, description, status),
 * the system, and the live data stored with it.
 */
public class EP_FreezeBean extends BasicBean {

    private String title = "";
    private String context = "";
    private String status = "";
    private String sysID = "";
    private ArrayList<EP_DataStreamBean> arrFreeze = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysID() {
        return sysID;
    }

    public ArrayList<EP_DataStreamBean> getArrFreeze() {
        return arrFreeze;
    }
}
