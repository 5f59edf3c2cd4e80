/*
 * A plain holder for the basic part of an emission report: VIN, protocol, speed, warning lamp
 * state, abbreviations and fault code details. Each field is set and read through matching
 * accessors with no checks, and every field starts null.
 */
package obd.report;

import app.net2.BaseEntity;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;

import java.util.ArrayList;
import java.util.List;

public final class EmissionReportBasic extends BaseEntity {
    /**
     * 车辆识别代号
     */
    private String vin;

    /**
     * 协议类型
     */
    private String protocalType;

    /**
     * 发动机车速 转速
     */
    private String speed;

    /**
     * 故障灯状态
     */
    private  String milLampStatus;

    /**
     * 缩写
     */
    private ArrayList<AbbreviationBean> abbreviationList;

    /**
     * 故障码详细信息列表
     */
    private  List<EP_FreezeBean> faultCodeInfoList;

    public String getVin() { return vin;}

    public void setVin(String vin) { this.vin = vin;}

    public String getProtocalType() { return protocalType;}

    public void setProtocalType(String protocalType) { this.protocalType = protocalType;}

    public String getSpeed() { return speed;}

    public void setSpeed(String speed) { this.speed = speed;}

    public String getMilLampStatus() { return milLampStatus;}

    public void setMilLampStatus(String milLampStatus) { this.milLampStatus = milLampStatus;}

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object.
     */
    public ArrayList<AbbreviationBean> getAbbreviationList() { return abbreviationList;}

    public void setAbbreviationList(ArrayList<AbbreviationBean> abbreviationList) { this.abbreviationList = abbreviationList;}

    public List<EP_FreezeBean> getFaultCodeInfoList() { return faultCodeInfoList;}

    public void setFaultCodeInfoList(List<EP_FreezeBean> faultCodeInfoList) { this.faultCodeInfoList = faultCodeInfoList;}

    @Override
    public String toString() {
        // Prints all six fields for logging; lists appear through their own toString, and null
        // fields print as "null". The label is "ADILIEmissionReportInfo", the same one
        // EmissionReportInfo uses, so log lines carry that label rather than this class name.
        final StringBuilder sb = new StringBuilder("ADILIEmissionReportInfo{");
        sb.append("protocalType='").append(protocalType).append('\'');
        sb.append(", vin='").append(vin).append('\'');
        sb.append(", speed='").append(speed).append('\'');
        sb.append(", milLampStatus='").append(milLampStatus).append('\'');
        sb.append(", abbreviationList=").append(abbreviationList);
        sb.append(", faultCodeInfoList=").append(faultCodeInfoList);
        sb.append('}');
        return sb.toString();
    }
}
