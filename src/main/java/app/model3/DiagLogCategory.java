/*
 * Holds one vehicle category entry for diagnostic logs: make, model, year, VIN, log id, log type
 * and sub log type, all as strings. Fields are set and read through plain accessors, and toString
 * renders all seven values for logging. DiagLogCategoryResponse carries lists of these entries.
 */
package app.model3;

import app.net2.BaseEntity;

/**
 * 诊断日志车辆分类列表
 */
 
public final class DiagLogCategory extends  BaseEntity {

    /**
     * A fixed serial version identifies which serialized forms of this class are compatible.
     */
    private static final long serialVersionUID = 5383974431508879239L;

    /** 品牌 */
    private String make;

    /** 车型 */
    private String model;

    /** 车型年份 */
    private String year;

    /** VIN码 */
    private String vin;

    /** 日志列表ID */
    private String logId;

    /**
     * Kept as a separate string; nothing here enforces any relation between it and logType.
     */
    private String subLogType;

    /** 日志类型 */
    private String logType;

    /**
     * Exposes the class constant statically, so it returns the same value whichever instance or
     * caller asks.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getLogId() {
        return logId;
    }

    public String getLogType() {
        return logType;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getSubLogType() {
        return subLogType;
    }

    public String getVin() {
        return vin;
    }

    public String getYear() {
        return year;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSubLogType(String subLogType) {
        this.subLogType = subLogType;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // The printed label is DiagnosticLogCategoryInfo rather than the class name, so log
        // searches must use that text. Unset fields print as null inside the quotes, for example
        // make='null'.
        final StringBuilder sb = new StringBuilder("DiagnosticLogCategoryInfo{");
        sb.append("make='").append(make).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", year='").append(year).append('\'');
        sb.append(", vin='").append(vin).append('\'');
        sb.append(", logId='").append(logId).append('\'');
        sb.append(", subLogType='").append(subLogType).append('\'');
        sb.append(", logType='").append(logType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
