package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload of the live data items of one menu of a system. Field names are the JSON keys.
 */
public class PostFlowInfo {

    private String system_uid = "";
    private String sub_menu_id = "";
    private List<FlowInfoListBean> flow_info_list = new ArrayList<>();

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public String getSub_menu_id() {
        return sub_menu_id;
    }

    public void setSub_menu_id(String sub_menu_id) {
        this.sub_menu_id = sub_menu_id;
    }

    public void setFlow_info_list(List<FlowInfoListBean> flow_info_list) {
        this.flow_info_list = flow_info_list;
    }

    /** One live data item: id, name, unit, value, algorithm and the commands that read it. */
    public static class FlowInfoListBean {
        private String id = "";
        private String name = "";
        private String unit = "";
        private String value = "";
        private String calc = "";
        private List<PostCmdBean> cmd = new ArrayList<>();

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setCalc(String calc) {
            this.calc = calc;
        }

        public void setCmd(List<PostCmdBean> cmd) {
            this.cmd = cmd;
        }
    }
}
