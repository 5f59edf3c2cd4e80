/*
 * Holds the data for one diagnose report: title, number, test time and test item, file path,
 * device serial and version, vehicle type and software version, reportMeliageValue, reportVin, and
 * a list of ReportSystem entries. Data nests from DiagnoseReport to ReportSystem to
 * ReportTestItem, where each system lists its test items and each item its fault codes. Every
 * field starts null. The setters store values and list references as given, so later changes to a
 * passed list appear in the report.
 */
package app.report4;

import java.util.List;

import app.net2.BaseEntity;

public final class DiagnoseReport extends BaseEntity {
    private String reportDeviceSerialNo;
    private String reportDeviceVersion;
    /**
     * Stores only a path string; nothing here checks that the file exists.
     */
    private String reportFilePath;
    private String reportMeliageValue;
    private String reportNumber;
    /**
     * The only nested field. It stays null until setReportSystems is called, so code that walks
     * the systems needs a null check.
     */
    private List<ReportSystem> reportSystems;
    private String reportTestItem;
    /**
     * Kept as a plain string; no time format is enforced.
     */
    private String reportTestTime;
    private String reportTitle;
    private String reportVehicleSoftVersion;
    private String reportVehicleType;
    private String reportVin;

    public String getReportDeviceSerialNo() {
        return this.reportDeviceSerialNo;
    }

    public String getReportDeviceVersion() {
        return this.reportDeviceVersion;
    }

    public String getReportFilePath() {
        return this.reportFilePath;
    }

    public String getReportMeliageValue() {
        return this.reportMeliageValue;
    }

    public String getReportNumber() {
        return this.reportNumber;
    }

    public List<ReportSystem> getReportSystems() {
        return this.reportSystems;
    }

    public String getReportTestItem() {
        return this.reportTestItem;
    }

    public String getReportTestTime() {
        return this.reportTestTime;
    }

    public String getReportTitle() {
        return this.reportTitle;
    }

    public String getReportVehicleSoftVersion() {
        return this.reportVehicleSoftVersion;
    }

    public String getReportVehicleType() {
        return this.reportVehicleType;
    }

    public String getReportVin() {
        return this.reportVin;
    }

    public void setReportDeviceSerialNo(String reportDeviceSerialNo) {
        this.reportDeviceSerialNo = reportDeviceSerialNo;
    }

    public void setReportDeviceVersion(String reportDeviceVersion) {
        this.reportDeviceVersion = reportDeviceVersion;
    }

    public void setReportFilePath(String reportFilePath) {
        this.reportFilePath = reportFilePath;
    }

    public void setReportMeliageValue(String reportMeliageValue) {
        this.reportMeliageValue = reportMeliageValue;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public void setReportSystems(List<ReportSystem> reportSystems) {
        this.reportSystems = reportSystems;
    }

    public void setReportTestItem(String reportTestItem) {
        this.reportTestItem = reportTestItem;
    }

    public void setReportTestTime(String reportTestTime) {
        this.reportTestTime = reportTestTime;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setReportVehicleSoftVersion(String reportVehicleSoftVersion) {
        this.reportVehicleSoftVersion = reportVehicleSoftVersion;
    }

    public void setReportVehicleType(String reportVehicleType) {
        this.reportVehicleType = reportVehicleType;
    }

    public void setReportVin(String reportVin) {
        this.reportVin = reportVin;
    }
}
