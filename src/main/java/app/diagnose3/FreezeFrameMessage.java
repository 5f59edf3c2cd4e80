/*
 * Socket message that carries a list of freeze frame beans on top of the shared SocketBaseMessage
 * fields. Its toString prints only that list under a SocketSendFreezeInfo label and leaves out
 * inherited fields such as type and serial number.
 */
package app.diagnose3;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;

import java.util.List;

public final class FreezeFrameMessage extends SocketBaseMessage {

    private List<EP_FreezeBean> freeze_frame_data;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(
                "SocketSendFreezeInfo{");
        sb.append("freeze_frame_data=").append(freeze_frame_data);
        sb.append('}');
        return sb.toString();
    }

    public List<EP_FreezeBean> getFreeze_frame_data() {
        return freeze_frame_data;
    }

    public void setFreeze_frame_data(List<EP_FreezeBean> freeze_frame_data) {
        this.freeze_frame_data = freeze_frame_data;
    }
}
