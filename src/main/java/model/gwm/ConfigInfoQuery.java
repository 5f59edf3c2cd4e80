/*
 * Bean with six string fields: configInfo, ecuCode, eigenvalueCode, msg, token and vin. It has
 * only the default constructor and no logic, so every field starts null until a setter runs.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class ConfigInfoQuery extends BaseEntity {
    private String configInfo;
    private String ecuCode;
    private String eigenvalueCode;
    private String msg;
    private String token;
    private String vin;

    public String getConfigInfo() {
        return this.configInfo;
    }

    public String getEcuCode() {
        return this.ecuCode;
    }

    public String getEigenvalueCode() {
        return this.eigenvalueCode;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getToken() {
        return this.token;
    }

    public String getVin() {
        return this.vin;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public void setEcuCode(String ecuCode) {
        this.ecuCode = ecuCode;
    }

    public void setEigenvalueCode(String eigenvalueCode) {
        this.eigenvalueCode = eigenvalueCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
