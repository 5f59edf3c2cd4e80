/*
 * Carries the data for one battery management system diagnostic report as a serializable bean. It
 * holds header strings for the shop, vehicle, tester and customer, plus pack-level battery info,
 * per-group voltage and temperature lists, fault codes and a check result. It also holds per-cell
 * voltage and temperature lists with their stream names, two display flags, report numbering and
 * fee text. Every member is a plain getter or setter with no validation or copying, so calls can
 * come in any order and unset references stay null.
 */
package app.battery;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 汇报的内容
 */
public final class BmsReportInfo implements Serializable {
    /**
     * Fixed value checked when deserializing; changing it makes previously serialized report
     * objects unreadable by this class.
     */
    private static final long serialVersionUID = 1310413501813232230L;
    private String strShopName;
    private String strAddr;//地址
    private String strPhone;//电话
    /**
     * 底盘号
     */
    private String strSerialNo;//VIN
    /**
     * Held as a string; nothing in this class parses or checks its format.
     */
    private String strTime;
    private String strTester;//测试人员
    private String strCustomer;//车主
    private BatteryInfo bmsBatteryInfo;//电池组信息,如:电池组数量
    /**
     * Group lists keep the caller's list reference directly, so later changes to that list show
     * through this report.
     */
    private List<BatteryGroupInfo> bmsBatteryVolInfoList;//电池组电压信息
    private List<BatteryGroupInfo> bmsBatteryTempInfoList;//电池组温度信息
    /**
     * Fault code entries are stored as supplied, whether empty, null or holding duplicates.
     */
    private List<BasicFaultCodeBean> bmsFaultcodeList;//故障码列表
    private CheckResultInfo bmsCheckResultInfo;//检查结果

    //电池总压流名
    private String batteryPackageStreamName;
    //单体电池电压数据流名
    private String batteryPackageVoltageStreamName;
    //单体电池温度数据流名
    private String batteryPackageTemperatureStreamName;
    /**
     * Per-cell lists are typed as ArrayList rather than List, so their setters accept only
     * ArrayList instances; toString leaves out these lists and their stream names.
     */
    private ArrayList<FunctionBatteryInfoBean>  bmsBatteryVoltageInfoList;//单体电池电压
    private ArrayList<FunctionBatteryInfoBean>  bmsBatteryTemperatureInfoList ;//单体电池电温

    /**
     * Display flags start false until a setter turns them on; the bean property names are showVol
     * and showTemp, matching setShowVol and setShowTemp.
     */
    private boolean isShowVol = false;
    private boolean isShowTemp = false;
    /**
     * Report number, software version, remark and service fee are free text, and toString leaves
     * them out.
     */
    private String orderNo;//诊断报告编号

    private String strSoftVer;//软件版本
    //备注栏
    private String strRemark;//备注
    private String strServiceFee;//工服费

    /**
     * 其他检测项
     */
    private Map<String, CheckResultInfo> forReportBatteryOthListMap;

    public String getBatteryPackageStreamName() {
        return batteryPackageStreamName;
    }

    public String getBatteryPackageTemperatureStreamName() {
        return batteryPackageTemperatureStreamName;
    }

    public String getBatteryPackageVoltageStreamName() {
        return batteryPackageVoltageStreamName;
    }

    public BatteryInfo getBmsBatteryInfo() {
        return bmsBatteryInfo;
    }

    public List<BatteryGroupInfo> getBmsBatteryTempInfoList() {
        return bmsBatteryTempInfoList;
    }

    public ArrayList<FunctionBatteryInfoBean> getBmsBatteryTemperatureInfoList() {
        return bmsBatteryTemperatureInfoList;
    }

    public List<BatteryGroupInfo> getBmsBatteryVolInfoList() {
        return bmsBatteryVolInfoList;
    }

    public ArrayList<FunctionBatteryInfoBean> getBmsBatteryVoltageInfoList() {
        return bmsBatteryVoltageInfoList;
    }

    public CheckResultInfo getBmsCheckResultInfo() {
        return bmsCheckResultInfo;
    }

    public List<BasicFaultCodeBean> getBmsFaultcodeList() {
        return bmsFaultcodeList;
    }

    /**
     * Returns the stored map itself, so a caller that adds entries changes this report's other
     * check items.
     */
    public Map<String, CheckResultInfo> getForReportBatteryOthListMap() {
        return forReportBatteryOthListMap;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStrAddr() {
        return strAddr;
    }

    public String getStrCustomer() {
        return strCustomer;
    }

    public String getStrPhone() {
        return strPhone;
    }

    public String getStrRemark() {
        return strRemark;
    }

    public String getStrSerialNo() {
        return strSerialNo;
    }

    public String getStrServiceFee() {
        return strServiceFee;
    }

    public String getStrShopName() {
        return strShopName;
    }

    public String getStrSoftVer() {
        return strSoftVer;
    }

    public String getStrTester() {
        return strTester;
    }

    public String getStrTime() {
        return strTime;
    }

    public boolean isShowTemp() {
        return isShowTemp;
    }

    public boolean isShowVol() {
        return isShowVol;
    }

    public void setBatteryPackageStreamName(String batteryPackageStreamName) {
        this.batteryPackageStreamName = batteryPackageStreamName;
    }

    public void setBatteryPackageTemperatureStreamName(String batteryPackageTemperatureStreamName) {
        this.batteryPackageTemperatureStreamName = batteryPackageTemperatureStreamName;
    }

    public void setBatteryPackageVoltageStreamName(String batteryPackageVoltageStreamName) {
        this.batteryPackageVoltageStreamName = batteryPackageVoltageStreamName;
    }

    public void setBmsBatteryInfo(BatteryInfo bmsBatteryInfo) {
        this.bmsBatteryInfo = bmsBatteryInfo;
    }

    public void setBmsBatteryTempInfoList(List<BatteryGroupInfo> bmsBatteryTempInfoList) {
        this.bmsBatteryTempInfoList = bmsBatteryTempInfoList;
    }

    public void setBmsBatteryTemperatureInfoList(ArrayList<FunctionBatteryInfoBean> bmsBatteryTemperatureInfoList) {
        this.bmsBatteryTemperatureInfoList = bmsBatteryTemperatureInfoList;
    }

    public void setBmsBatteryVolInfoList(List<BatteryGroupInfo> bmsBatteryVolInfoList) {
        this.bmsBatteryVolInfoList = bmsBatteryVolInfoList;
    }

    public void setBmsBatteryVoltageInfoList(ArrayList<FunctionBatteryInfoBean> bmsBatteryVoltageInfoList) {
        this.bmsBatteryVoltageInfoList = bmsBatteryVoltageInfoList;
    }

    public void setBmsCheckResultInfo(CheckResultInfo bmsCheckResultInfo) {
        this.bmsCheckResultInfo = bmsCheckResultInfo;
    }

    public void setBmsFaultcodeList(List<BasicFaultCodeBean> bmsFaultcodeList) {
        this.bmsFaultcodeList = bmsFaultcodeList;
    }

    /**
     * Replaces the whole map reference; old and new entries are not merged.
     */
    public void setForReportBatteryOthListMap(Map<String, CheckResultInfo> forReportBatteryOthListMap) {
        this.forReportBatteryOthListMap = forReportBatteryOthListMap;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setShowTemp(boolean showTemp) {
        isShowTemp = showTemp;
    }

    public void setShowVol(boolean showVol) {
        isShowVol = showVol;
    }

    public void setStrAddr(String strAddr) {
        this.strAddr = strAddr;
    }

    public void setStrCustomer(String strCustomer) {
        this.strCustomer = strCustomer;
    }

    public void setStrPhone(String strPhone) {
        this.strPhone = strPhone;
    }

    public void setStrRemark(String strRemark) {
        this.strRemark = strRemark;
    }

    /**
     * Sets the value that the field comment marks as the VIN.
     */
    public void setStrSerialNo(String strSerialNo) {
        this.strSerialNo = strSerialNo;
    }

    public void setStrServiceFee(String strServiceFee) {
        this.strServiceFee = strServiceFee;
    }

    public void setStrShopName(String strShopName) {
        this.strShopName = strShopName;
    }

    /**
     * Stores its argument as the software version that getStrSoftVer returns.
     */
    public void setStrSoftVer(String strAcer) {
        this.strSoftVer = strAcer;
    }

    public void setStrTester(String strTester) {
        this.strTester = strTester;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    /**
     * Builds the text by concatenation, so null fields appear as the word null and lists use their
     * own toString. The output omits the stream names, per-cell lists, order number, software
     * version, remark, service fee and the other-checks map.
     */
    @Override public String toString() {
        return "BmsReportInfo{" + "strShopName='" + strShopName + '\'' + ", strAddr='" + strAddr + '\''
                + ", strPhone='" + strPhone + '\'' + ", strSerialNo='" + strSerialNo + '\'' + ", strTime='" + strTime + '\''
                + ", strTester='" + strTester + '\'' + ", strCustomer='" + strCustomer + '\'' + ", bmsBatteryInfo="
                + bmsBatteryInfo + ", bmsBatteryVolInfoList=" + bmsBatteryVolInfoList + ", bmsBatteryTempInfoList="
                + bmsBatteryTempInfoList + ", bmsFaultcodeList=" + bmsFaultcodeList + ", bmsCheckResultInfo="
                + bmsCheckResultInfo + ", isShowVol=" + isShowVol + ", isShowTemp=" + isShowTemp + '}';
    }
}
