/*
 * Holds three strings, ecuCode, eigenvalueCode and configInfo, one entry of the list in
 * PzzConfigListResponse. It extends BaseEntity directly, so it has no success flag or return code.
 * toString prints the three fields under the label GwmConfigInfoPzz.
 */
package model.gwm;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;
import app.net2.BaseEntity;

public final class PzzConfigInfo extends BaseEntity {
    private String ecuCode;
    private String eigenvalueCode;
    private String configInfo;

    @Override
    public String toString() {
        StringBuilder builder = b0_2.builderOf("GwmConfigInfoPzz{ecuCode='");
        // As in ConfigGuardInfo, each call passes a field with the next field's opening label.
        // configInfo goes last through j0_2.appendToString, whose result is returned.
        k0_2.appendAll(builder, ecuCode, '\'', ", eigenvalueCode='");
        k0_2.appendAll(builder, eigenvalueCode, '\'', ", configInfo='");
        return j0_2.appendToString(builder, configInfo, '\'', '}');
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public String getEcuCode() {
        return ecuCode;
    }

    public String getEigenvalueCode() {
        return eigenvalueCode;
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
