package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload of the bus frames recorded for a VIN. Field names are the JSON keys.
 */
public class PostTotalLineInfo {

    private String vin = "";
    private List<CanDataListBean> can_data_list = new ArrayList<>();

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setCan_data_list(List<CanDataListBean> can_data_list) {
        this.can_data_list = can_data_list;
    }

    /** One recorded frame: protocol, bus speed, pins, id, data and its length. */
    public static class CanDataListBean {
        private String protocol_type = "";
        private String baud_rate = "";
        private String communicate_pin = "";
        private String id = "";
        private String data = "";
        private String data_length = "";

        public void setProtocol_type(String protocol_type) {
            this.protocol_type = protocol_type;
        }

        public void setBaud_rate(String baud_rate) {
            this.baud_rate = baud_rate;
        }

        public void setCommunicate_pin(String communicate_pin) {
            this.communicate_pin = communicate_pin;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setData_length(String data_length) {
            this.data_length = data_length;
        }
    }
}
