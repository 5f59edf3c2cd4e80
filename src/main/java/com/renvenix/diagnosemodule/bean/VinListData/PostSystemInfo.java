package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload of a system's communication set-up: bus, pins, protocol, kinds of its data, and the
 * commands that enter and leave it, read versions and clear codes. Field names are the JSON keys.
 */
public class PostSystemInfo {

    private String system_uid = "";
    private String system_text_id = "";
    private String system_name = "";
    private String system_type = "";
    private String baud_rate = "";
    private String communicae_pin = "";
    private String obd_type = "";
    private String protocol_type = "";
    private String ggp_type = "";
    private String flow_ggp_type = "";
    private String dtc_ggp_type = "";
    private String version_ggp_type = "";
    private String clean_dtc_calc_id = "";
    private List<PostCmdBean> sys_enter_cmd = new ArrayList<>();
    private List<PostCmdBean> sys_out_cmd = new ArrayList<>();
    private List<PostCmdBean> ver_enter_cmd = new ArrayList<>();
    private List<PostCmdBean> clean_dtc_cmd = new ArrayList<>();

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public void setSystem_text_id(String system_text_id) {
        this.system_text_id = system_text_id;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public void setBaud_rate(String baud_rate) {
        this.baud_rate = baud_rate;
    }

    public void setCommunicae_pin(String communicae_pin) {
        this.communicae_pin = communicae_pin;
    }

    public void setObd_type(String obd_type) {
        this.obd_type = obd_type;
    }

    public void setProtocol_type(String protocol_type) {
        this.protocol_type = protocol_type;
    }

    public void setGgp_type(String ggp_type) {
        this.ggp_type = ggp_type;
    }

    public void setFlow_ggp_type(String flow_ggp_type) {
        this.flow_ggp_type = flow_ggp_type;
    }

    public void setDtc_ggp_type(String dtc_ggp_type) {
        this.dtc_ggp_type = dtc_ggp_type;
    }

    public void setVersion_ggp_type(String version_ggp_type) {
        this.version_ggp_type = version_ggp_type;
    }

    public void setClean_dtc_calc_id(String clean_dtc_calc_id) {
        this.clean_dtc_calc_id = clean_dtc_calc_id;
    }

    public void setSys_enter_cmd(List<PostCmdBean> sys_enter_cmd) {
        this.sys_enter_cmd = sys_enter_cmd;
    }

    public void setSys_out_cmd(List<PostCmdBean> sys_out_cmd) {
        this.sys_out_cmd = sys_out_cmd;
    }

    public void setVer_enter_cmd(List<PostCmdBean> ver_enter_cmd) {
        this.ver_enter_cmd = ver_enter_cmd;
    }

    public void setClean_dtc_cmd(List<PostCmdBean> clean_dtc_cmd) {
        this.clean_dtc_cmd = clean_dtc_cmd;
    }
}
