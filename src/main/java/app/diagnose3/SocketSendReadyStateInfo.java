/*
 * Message carrying a list of readiness entries as AbbreviationBean items on top of the fields of
 * SocketBaseMessage; toString prints only this list, not the inherited fields.
 */
package app.diagnose3;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;

import java.util.List;

public final class SocketSendReadyStateInfo extends SocketBaseMessage {
    private List<AbbreviationBean> readyStateInfo;

    public List<AbbreviationBean> getReadyStateInfo() {
        return readyStateInfo;
    }

    public void setReadyStateInfo(List<AbbreviationBean> readyStateInfo) {
        this.readyStateInfo = readyStateInfo;
    }

    @Override
    public String toString() {
        return "SocketSendReadyStateInfo{" +
                "readyStateInfo=" + readyStateInfo +
                '}';
    }
}
