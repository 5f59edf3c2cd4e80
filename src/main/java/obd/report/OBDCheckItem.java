/*
 * Socket message holding one OBDCheckInfo and three lists of EP_ECUInfoBean named ecm, ppcm and
 * ocm, each set and read through plain accessors.
 */
package obd.report;

import app.diagnose3.SocketBaseMessage;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;

import java.util.List;

public final class OBDCheckItem extends SocketBaseMessage {
    private OBDCheckInfo obdCheckInfo;
    /**
     * All three lists start null; setters store the given list itself, so later changes by the
     * caller show through the getters.
     */
    private List<EP_ECUInfoBean> ecm, ppcm, ocm;

    /**
     * Prints the lists before obdCheckInfo, using their own toString output; a null member appears
     * as null.
     */
    @Override
    public String toString() {
        return "OBDCheckItem{" +
                "ecm=" + ecm +
                ", ppcm=" + ppcm +
                ", ocm=" + ocm +
                ", obdCheckInfo=" + obdCheckInfo +
                '}';
    }

    public List<EP_ECUInfoBean> getEcm() {
        return ecm;
    }

    public OBDCheckInfo getObdCheckInfo() {
        return obdCheckInfo;
    }

    public List<EP_ECUInfoBean> getOcm() {
        return ocm;
    }

    public List<EP_ECUInfoBean> getPpcm() {
        return ppcm;
    }

    public void setEcm(List<EP_ECUInfoBean> ecm) {
        this.ecm = ecm;
    }

    public void setObdCheckInfo(OBDCheckInfo obdCheckInfo) {
        this.obdCheckInfo = obdCheckInfo;
    }

    public void setOcm(List<EP_ECUInfoBean> ocm) {
        this.ocm = ocm;
    }

    public void setPpcm(List<EP_ECUInfoBean> ppcm) {
        this.ppcm = ppcm;
    }
}
