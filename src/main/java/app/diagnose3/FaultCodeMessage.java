package app.diagnose3;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.List;

/**
 * Socket message that adds a list of fault code beans to the common SocketBaseMessage fields.
 */
public final class FaultCodeMessage extends SocketBaseMessage {

    private List<BasicFaultCodeBean> faultcodeInfo;

    @Override
    public String toString() {
        // toString prints only the fault list and leaves out the inherited fields; its label reads
        // SocketSendVehicleInfo.
        final StringBuilder sb = new StringBuilder(
                "SocketSendVehicleInfo{");
        sb.append("faultcodeInfo=").append(faultcodeInfo);
        sb.append('}');
        return sb.toString();
    }

    public List<BasicFaultCodeBean> getFaultcodeInfo() {
        return faultcodeInfo;
    }

    public void setFaultcodeInfo(List<BasicFaultCodeBean> faultcodeInfo) {
        this.faultcodeInfo = faultcodeInfo;
    }
}
