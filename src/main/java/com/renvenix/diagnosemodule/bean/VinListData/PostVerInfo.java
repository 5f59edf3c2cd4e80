package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload of a system's version items. Field names are the JSON keys.
 */
public class PostVerInfo {

    private String system_uid = "";
    private List<VersionInfoListBean> version_info_list = new ArrayList<>();

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }

    public void setVersion_info_list(List<VersionInfoListBean> version_info_list) {
        this.version_info_list = version_info_list;
    }

    /** One version item: id, name, kind, algorithm, value and the commands that read it. */
    public static class VersionInfoListBean {
        private String id = "";
        private String name = "";
        private String type = "";
        private String calc = "";
        private String value = "";
        private List<PostCmdBean> cmd = new ArrayList<>();

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCalc(String calc) {
            this.calc = calc;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setCmd(List<PostCmdBean> cmd) {
            this.cmd = cmd;
        }
    }
}
