package com.renvenix.diagnosemodule.bean;

/**
 * A certificate request of the vehicle software: its sub mode and request data.
 */
public class BasicCertBean extends BasicBean {

    private String req_data;
    public String getReq_data() {
        return req_data;
    }
    private String sub_mode;
    public String getSub_mode() {
        return sub_mode;
    }
    public void setSub_mode(String sub_mode) {
        this.sub_mode = sub_mode;
    }
}
