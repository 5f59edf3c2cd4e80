/*
 * Collects what a flash or diagnosis report carries: vehicle and VIN, device serial and version,
 * start and finish times, mileage, report number, title and file locations, a nested FlashReport
 * and a list of per-system fault entries. Every value is kept as given by plain setters with no
 * parsing, so times and mileage stay strings in whatever format the caller used. Every field is
 * null until set.
 */
package app.report2;

import app.net2.BaseEntity;

import java.util.List;

public final class FlashReportInfo extends BaseEntity {
    /**
     * The nested report object is held by reference, and its setter stores whatever it receives,
     * including null.
     */
    private FlashReport cheryFlashReportsInfo;
    /**
     * diagDetailsPath, messageLogPath, qrCodePath and reportFilePath are plain strings; nothing
     * here checks that the files exist or joins reportFilePath with reportFileName.
     */
    private String diagDetailsPath;
    private String messageLogPath;
    /**
     * mileage is a String, so it is kept exactly as set and no numeric check or conversion happens
     * here.
     */
    private String mileage;
    private String qrCodePath;
    private String reportDeviceSerialNo;
    private String reportDeviceVersion;
    private String reportErp;
    private String reportFileName;
    private String reportFilePath;
    /**
     * The start and finish times are separate strings, and nothing here checks that the finish
     * comes after the start.
     */
    private String reportFinishDiagTime;
    private String reportNumber;
    private String reportStartDiagTime;
    private String reportTitle;
    private String reportVehicleSoftVersion;
    private String reportVin;
    /**
     * Each SystemFaultInfo entry pairs one system name with its fault list; the list is held by
     * reference, so later changes to it show through getSystemInfoList.
     */
    private List<SystemFaultInfo> systemInfoList;
    private String vehicle;
    private String vehicleSoftInfo;

    public FlashReport getCheryFlashReportsInfo() {
        return this.cheryFlashReportsInfo;
    }

    public String getDiagDetailsPath() {
        return this.diagDetailsPath;
    }

    public String getMessageLogPath() {
        return this.messageLogPath;
    }

    public String getMileage() {
        return this.mileage;
    }

    public String getQrCodePath() {
        return this.qrCodePath;
    }

    public String getReportDeviceSerialNo() {
        return this.reportDeviceSerialNo;
    }

    public String getReportDeviceVersion() {
        return this.reportDeviceVersion;
    }

    public String getReportErp() {
        return this.reportErp;
    }

    public String getReportFileName() {
        return this.reportFileName;
    }

    public String getReportFilePath() {
        return this.reportFilePath;
    }

    public String getReportFinishDiagTime() {
        return this.reportFinishDiagTime;
    }

    public String getReportNumber() {
        return this.reportNumber;
    }

    public String getReportStartDiagTime() {
        return this.reportStartDiagTime;
    }

    public String getReportTitle() {
        return this.reportTitle;
    }

    public String getReportVehicleSoftVersion() {
        return this.reportVehicleSoftVersion;
    }

    public String getReportVin() {
        return this.reportVin;
    }

    public List<SystemFaultInfo> getSystemInfoList() {
        return this.systemInfoList;
    }

    public String getVehicle() {
        return this.vehicle;
    }

    public String getVehicleSoftInfo() {
        return this.vehicleSoftInfo;
    }

    public void setCheryFlashReportsInfo(FlashReport cheryFlashReportsInfoBean) {
        this.cheryFlashReportsInfo = cheryFlashReportsInfoBean;
    }

    public void setDiagDetailsPath(String value) {
        this.diagDetailsPath = value;
    }

    public void setMessageLogPath(String value) {
        this.messageLogPath = value;
    }

    public void setMileage(String value) {
        this.mileage = value;
    }

    public void setQrCodePath(String value) {
        this.qrCodePath = value;
    }

    public void setReportDeviceSerialNo(String value) {
        this.reportDeviceSerialNo = value;
    }

    public void setReportDeviceVersion(String value) {
        this.reportDeviceVersion = value;
    }

    public void setReportErp(String value) {
        this.reportErp = value;
    }

    public void setReportFileName(String value) {
        this.reportFileName = value;
    }

    public void setReportFilePath(String value) {
        this.reportFilePath = value;
    }

    public void setReportFinishDiagTime(String value) {
        this.reportFinishDiagTime = value;
    }

    public void setReportNumber(String value) {
        this.reportNumber = value;
    }

    public void setReportStartDiagTime(String value) {
        this.reportStartDiagTime = value;
    }

    public void setReportTitle(String value) {
        this.reportTitle = value;
    }

    public void setReportVehicleSoftVersion(String value) {
        this.reportVehicleSoftVersion = value;
    }

    public void setReportVin(String value) {
        this.reportVin = value;
    }

    public void setSystemInfoList(List<SystemFaultInfo> value) {
        this.systemInfoList = value;
    }

    public void setVehicle(String value) {
        this.vehicle = value;
    }

    public void setVehicleSoftInfo(String value) {
        this.vehicleSoftInfo = value;
    }
}
