package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload of a system's live data menus. Field names are the JSON keys.
 */
public class PostDataFlowSubInfo {

    private String system_uid = "";
    private List<FlowSubMenuListBean> flow_sub_menu_list = new ArrayList<>();

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public void setFlow_sub_menu_list(List<FlowSubMenuListBean> flow_sub_menu_list) {
        this.flow_sub_menu_list = flow_sub_menu_list;
    }

    /** One live data menu: id, name, number of items and the commands that enter it. */
    public static class FlowSubMenuListBean {
        private String sub_menu_id = "";
        private String sub_menu_name = "";
        private String flow_num = "";
        private List<PostCmdBean> flow_enter_cmd = new ArrayList<>();

        public void setSub_menu_id(String sub_menu_id) {
            this.sub_menu_id = sub_menu_id;
        }

        public void setSub_menu_name(String sub_menu_name) {
            this.sub_menu_name = sub_menu_name;
        }

        public void setFlow_num(String flow_num) {
            this.flow_num = flow_num;
        }

        public void setFlow_enter_cmd(List<PostCmdBean> flow_enter_cmd) {
            this.flow_enter_cmd = flow_enter_cmd;
        }
    }
}
