package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload of how a system's fault codes are read. Field names are the JSON keys.
 */
public class PostReadFalutCodeInfo {

    private String system_uid = "";
    private List<ReadDtcInfoListBean> read_dtc_info_list = new ArrayList<>();

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public void setRead_dtc_info_list(List<ReadDtcInfoListBean> read_dtc_info_list) {
        this.read_dtc_info_list = read_dtc_info_list;
    }

    /** One way of reading codes: its menu, kind, algorithm and commands. */
    public static class ReadDtcInfoListBean {
        private String menu_id = "";
        private String menu_name = "";
        private String read_dtc_type = "";
        private String calc_id = "";
        private List<PostCmdBean> read_dtc_cmd = new ArrayList<>();

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }

        public void setRead_dtc_type(String read_dtc_type) {
            this.read_dtc_type = read_dtc_type;
        }

        public void setCalc_id(String calc_id) {
            this.calc_id = calc_id;
        }

        public void setRead_dtc_cmd(List<PostCmdBean> read_dtc_cmd) {
            this.read_dtc_cmd = read_dtc_cmd;
        }
    }
}
