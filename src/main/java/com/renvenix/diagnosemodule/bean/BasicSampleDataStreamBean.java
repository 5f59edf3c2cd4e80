package com.renvenix.diagnosemodule.bean;

import java.util.Locale;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

/**
 * Expected range of one live data item, taken from a sample recorded on a good vehicle: least and
 * maximal value in the unit the sample was recorded in (srcUnit). doConversion() converts the range
 * to the unit system BasicDataStreamBean.currconversionType names, for getDbLeastValue(),
 * getDbMaximalValue() and getUnit().
 */
public class BasicSampleDataStreamBean extends BasicBean {

    private String id = "";
    private String parentID = "";
    private String title = "";
    private String parentTitle = "";
    private String srcUnit = "";
    private String unit = "";
    private String dataVersion = "";
    private double least_value = Double.NaN;
    private double maximal_value = Double.NaN;
    private double dbLeastValue = Double.NaN;
    private double dbMaximalValue = Double.NaN;
    private boolean hadBadValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Id of the data item this is a sub-item of, or "". */
    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public String getSrcUnit() {
        return srcUnit;
    }

    /** Unit the range is given in. */
    public void setUnit(String unit) {
        this.srcUnit = unit == null ? "" : unit;
        this.unit = this.srcUnit;
    }

    /** Unit of getDbLeastValue() and getDbMaximalValue(). */
    public String getUnit() {
        return unit;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public double getLeast_value() {
        return least_value;
    }

    public void setLeast_value(double least_value) {
        this.least_value = least_value;
    }

    public double getMaximal_value() {
        return maximal_value;
    }

    public void setMaximal_value(double maximal_value) {
        this.maximal_value = maximal_value;
    }

    public double getDbLeastValue() {
        return dbLeastValue;
    }

    public double getDbMaximalValue() {
        return dbMaximalValue;
    }

    /** Set while an edited range is not valid (least above maximal, or not a number). */
    public boolean getHadBadValue() {
        return hadBadValue;
    }

    public void setHadBadValue(boolean hadBadValue) {
        this.hadBadValue = hadBadValue;
    }

    /** Converts the range to the current unit system. */
    public void doConversion() {
        boolean metric = BasicDataStreamBean.currconversionType == 0;
        unit = MeasureUtils.getMeasureUnit(metric, srcUnit);
        dbLeastValue = convert(metric, least_value);
        dbMaximalValue = convert(metric, maximal_value);
    }

    private double convert(boolean metric, double value) {
        if (Double.isNaN(value) || MeasureUtils.getMeasureUnit(metric, srcUnit).equals(srcUnit)) {
            return value;
        }
        String text = String.format(java.util.Locale.ENGLISH, "%.6f", value);
        return Double.parseDouble(MeasureUtils.getMeasureValue(metric, srcUnit, text));
    }
    public void setSrcUnit(String srcUnit) {
        this.srcUnit = srcUnit;
    }
}
