/*
 * Bean holding an ECU code, an eigenvalue code and a config info string, with a toString that
 * prints all three.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class ConfigInfoPzz extends BaseEntity {
    private String configInfo;
    private String ecuCode;
    private String eigenvalueCode;

    @Override
    public String toString() {
        // The printed label is GwmConfigInfoPzz, not the class name. Each value is wrapped in
        // single quotes, and a null prints as null inside them.
        return "GwmConfigInfoPzz{ecuCode='" + this.ecuCode + '\'' + ", eigenvalueCode='" + this.eigenvalueCode + '\'' + ", configInfo='" + this.configInfo + '\'' + '}';
    }

    public String getConfigInfo() {
        return this.configInfo;
    }

    public String getEcuCode() {
        return this.ecuCode;
    }

    public String getEigenvalueCode() {
        return this.eigenvalueCode;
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
}
