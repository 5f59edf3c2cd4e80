package com.renvenix.diagnosemodule.bean;

/**
 * Data for binding an adapter to the connector: adapter serial, chip id, random code, connector serial.
 */
public class BasicDeviceBindBean extends BasicBean {

    private String adpterSN;
    public void setAdpterSN(String adpterSN) {
        this.adpterSN = adpterSN;
    }
    private String chipId;
    public void setChipId(String chipId) {
        this.chipId = chipId;
    }
    private String randomCode;
    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }
    public String getAdpterSN() {
        return adpterSN;
    }
    public String getChipId() {
        return chipId;
    }
    private String deviceSN;
    public String getDeviceSN() {
        return deviceSN;
    }
    public String getRandomCode() {
        return randomCode;
    }
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }
}
