/*
 * Socket message that bundles IUPR rows and two counters on top of the common SocketBaseMessage
 * fields. toString prints only these three values under a SocketSendIUPRInfo_wanguo label.
 */
package app.diagnose3;

import java.util.List;

/**
 * IUPR信息实体
 */
public final class IuprSendMessage extends SocketBaseMessage{
    /**
     * Stored as text, unlike the int counts inside IuprBean, so any numeric check is left to
     * whoever reads it.
     */
    private String obd_Count;
    private String fireCount;
    private List<IuprBean> iupr_data;//IUPR数据

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SocketSendIUPRInfo_wanguo{");
        sb.append("obd_Count=").append(obd_Count);
        sb.append(", fireCount=").append(fireCount);
        sb.append(", iupr_data=").append(iupr_data);
        sb.append('}');
        return sb.toString();
    }

    public String getFireCount() {
        return fireCount;
    }

    public List<IuprBean> getIupr_data() {
        return iupr_data;
    }

    public String getObd_Count() {
        return obd_Count;
    }

    public void setFireCount(String fireCount) {
        this.fireCount = fireCount;
    }

    public void setIupr_data(List<IuprBean> iupr_data) {
        this.iupr_data = iupr_data;
    }

    public void setObd_Count(String obd_Count) {
        this.obd_Count = obd_Count;
    }
}
