package com.renvenix.diagnosemodule.bean;

/**
 * ECU configuration data of a flash job: VIN, ECU codes, configuration argument and state.
 */
public class BasicChangChengECUCfgBean extends BasicBean {

    private String cfgArgument;
    public String getCfgArgument() {
        return cfgArgument;
    }
    private String ECUCode;
    public String getECUCode() {
        return ECUCode;
    }
    private String secondECUCode;
    public String getSecondECUCode() {
        return secondECUCode;
    }
    private String status;
    public String getStatus() {
        return status;
    }
    private String vin;
    public String getVin() {
        return vin;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setVin(String vin) {
        this.vin = vin;
    }
}
