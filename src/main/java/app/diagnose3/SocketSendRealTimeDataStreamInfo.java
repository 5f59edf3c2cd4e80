/*
 * Message carrying a list of live data-stream entries as EP_DataStreamBean items on top of the
 * fields of SocketBaseMessage; toString prints only this list, not the inherited fields.
 */
package app.diagnose3;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;

import java.util.List;

public final class SocketSendRealTimeDataStreamInfo extends SocketBaseMessage {
    private List<EP_DataStreamBean> datastreamInfo;

    public List<EP_DataStreamBean> getDatastreamInfo() {
        return datastreamInfo;
    }

    public void setDatastreamInfo(List<EP_DataStreamBean> datastreamInfo) {
        this.datastreamInfo = datastreamInfo;
    }

    @Override
    public String toString() {
        return "SocketSendRealTimeDataStreamInfo{" +
                "datastreamInfo=" + datastreamInfo +
                '}';
    }
}
