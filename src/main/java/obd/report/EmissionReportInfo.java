/*
 * Collects the data for one emission test report: vehicle identity and protocol, I/M readiness
 * texts, lamp state, fault codes, make and package ID, plus six integer outcomes of the test
 * steps. Besides plain accessors, it derives report values on demand. These are a firmware version
 * read from the stored device profile, a report number and a date taken from the current clock,
 * and the product name. Nothing is computed at construction, so the clock-based values change
 * between calls.
 */
package obd.report;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseEntity;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;

import device.DeviceProfileStore;
import logging.Logger2;
import bean.SoftInfoBean;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.ProductNameUtil;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;

public final class EmissionReportInfo extends BaseEntity {
    /**
     * 车辆识别代号
     */
    private String vin;

    /**
     * 协议类型
     */
    private String protocalType;

    /**
     * I/M模式下，支持的状态项目
     */
    private String imSupported;

    /**
     * I/M模型下，就绪的状态项目
     */
    private String imReadied;

    /**
     * I/M模式下结果信息
     */
    private String imResult;

    /**
     * 故障灯状态
     */
    private String milLampStatus;
    /**
     * 故障信息个数
     */
    private int faultCount;

    /**
     * 故障码信息列表
     */
    private List<EP_FreezeBean> faultCodeInfoList;


    /**
     * 车辆制造商
     */
    private String inputMake;

    /**
     * 软件包ID
     */
    private String softpackageId;

    /**
     * Each of the six step outcomes starts at -1 and keeps that value until its setter is called;
     * toString prints them as plain numbers.
     */
    private int imExecutedResult = -1; // 本次检测执行的I/M模式的结果
    private int allLightResult = -1; // 全灯亮检测结果
    private int visualCheck = -1; // 外观检查
    private int operationResult = -1; // 操作执行结果
    private int faultCodeResult = -1; // 故障码检测结果
    private int reportResult = -1; // 生成报告结果

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getProtocalType() {
        return protocalType;
    }

    public void setProtocalType(String protocalType) {
        this.protocalType = protocalType;
    }

    public String getImSupported() {
        return imSupported;
    }

    public void setImSupported(String imSupported) {
        this.imSupported = imSupported;
    }

    public String getImReadied() {
        return imReadied;
    }

    public void setImReadied(String imReadied) {
        this.imReadied = imReadied;
    }

    public String getImResult() {
        return imResult;
    }

    public void setImResult(String imResult) {
        this.imResult = imResult;
    }

    public String getMilLampStatus() {
        return milLampStatus;
    }

    public void setMilLampStatus(String milLampStatus) {
        this.milLampStatus = milLampStatus;
    }

    /**
     * This count is stored on its own and not derived from faultCodeInfoList, so the two agree
     * only if callers set both.
     */
    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public List<EP_FreezeBean> getFaultCodeInfoList() {
        return faultCodeInfoList;
    }

    public void setFaultCodeInfoList(List<EP_FreezeBean> faultCodeInfoList) {
        this.faultCodeInfoList = faultCodeInfoList;
    }

    public String getInputMake() {
        return inputMake;
    }

    public void setInputMake(String inputMake) {
        this.inputMake = inputMake;
    }

    public String getSoftpackageId() {
        return softpackageId;
    }

    public void setSoftpackageId(String softpackageId) {
        this.softpackageId = softpackageId;
    }


    public int getImExecutedResult() {
        return imExecutedResult;
    }

    public void setImExecutedResult(int imExecutedResult) {
        this.imExecutedResult = imExecutedResult;
    }

    public int getAllLightResult() {
        return allLightResult;
    }

    public void setAllLightResult(int allLightResult) {
        this.allLightResult = allLightResult;
    }

    public int getVisualCheck() {
        return visualCheck;
    }

    public void setVisualCheck(int visualCheck) {
        this.visualCheck = visualCheck;
    }

    public int getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(int operationResult) {
        this.operationResult = operationResult;
    }

    public int getFaultCodeResult() {
        return faultCodeResult;
    }

    public void setFaultCodeResult(int faultCodeResult) {
        this.faultCodeResult = faultCodeResult;
    }

    public int getReportResult() {
        return reportResult;
    }

    public void setReportResult(int reportResult) {
        this.reportResult = reportResult;
    }

    /**
     * Reads version info for serialNo from the profile store under the app root path and returns
     * its version. It returns "" when no info is found or the version is empty, and logs the
     * version at debug level under the tag "msp".
     */
    public String getFirmwareVersion(Context context, String serialNo) {
        SoftInfoBean bean = DeviceProfileStore.getInstance().readVersionInfo(serialNo, PathUtils.getRootPath());
        if (bean == null)
            return "";
        if (TextUtils.isEmpty(bean.version))
            return "";
        Logger2.debug("msp", "version= " + bean.version);
        return bean.version;

    }

    public String getReportNO() {
        // A new SimpleDateFormat is created on each call, using the default locale and time zone.
        // The pattern yields 14 digits, so the number is "AUT" plus year through seconds, 17
        // characters in all. Two calls in the same second return the same number and calls in
        // different seconds differ, so take it once per report.
        Format format = new SimpleDateFormat("yyyyMMddHHmmss");
        return "AUT" + format.format(System.currentTimeMillis());
    }

    public String getReportTime() {
        // Each call formats the current time as a two-digit day, two-digit month and four-digit
        // year separated by dots, through AppUtils.formatTime.
        long localTime = System.currentTimeMillis();
        return AppUtils.formatTime(localTime, "dd.MM.yyyy");
    }

    /**
     * Delegates to ProductNameUtil with the given context.
     */
    public String getAppName(Context context) {
        return ProductNameUtil.getProductName(context);
    }

    @Override
    public String toString() {
        // Lists every stored field; the clock- and profile-based values are not stored, so they do
        // not appear.
        final StringBuilder sb = new StringBuilder("ADILIEmissionReportInfo{");
        sb.append("protocalType='").append(protocalType).append('\'');
        sb.append(", vin='").append(vin).append('\'');
        sb.append(", imSupported='").append(imSupported).append('\'');
        sb.append(", imReadied='").append(imReadied).append('\'');
        sb.append(", imResult='").append(imResult).append('\'');
        sb.append(", milLampStatus='").append(milLampStatus).append('\'');
        sb.append(", faultCount=").append(faultCount);
        sb.append(", faultCodeInfoList=").append(faultCodeInfoList);
        sb.append(", imExecutedResult=").append(imExecutedResult);
        sb.append(", allLightResult=").append(allLightResult);
        sb.append(", visualCheck=").append(visualCheck);
        sb.append(", operationResult=").append(operationResult);
        sb.append(", faultCodeResult=").append(faultCodeResult);
        sb.append(", reportResult=").append(reportResult);

        sb.append(", inputMake='").append(inputMake).append('\'');
        sb.append(", softpackageId='").append(softpackageId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
