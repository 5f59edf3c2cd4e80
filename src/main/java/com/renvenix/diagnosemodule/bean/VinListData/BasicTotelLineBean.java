package com.renvenix.diagnosemodule.bean.VinListData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One bus frame recorded for the VIN list upload: protocol, speed, pins, id, data and length.
 */
public class BasicTotelLineBean extends BasicBean {

    private String baud_rate;
    public String getBaud_rate() {
        return baud_rate;
    }
    private String communicatePin;
    public String getCommunicatePin() {
        return communicatePin;
    }
    private String data;
    public String getData() {
        return data;
    }
    private String dataDiamonLength;
    public String getDataDiamonLength() {
        return dataDiamonLength;
    }
    private String id;
    public String getId() {
        return id;
    }
    private String protocolType;
    public String getProtocolType() {
        return protocolType;
    }
    public void setBaud_rate(String baud_rate) {
        this.baud_rate = baud_rate;
    }
    public void setCommunicatePin(String communicatePin) {
        this.communicatePin = communicatePin;
    }
    public void setData(String data) {
        this.data = data;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }
}
