package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * One value of a battery pack: a cell voltage (data type 8192), a cell temperature (8195) or a
 * group summary value (4096-4104). Besides the current value it keeps, while recording, the
 * lowest, highest and average value seen, and it is marked when it holds the highest or lowest
 * value of its group or of the recording.
 */
public class FunctionBatteryInfoBean extends FunctionBasicBean {

    public static final int TYPE_VOLTAGE = 8192;
    public static final int TYPE_TEMPERATURE = 8195;

    /** Position of the value in the data frames. */
    private int index;
    /** Number of the cell or sensor shown to the user. */
    private int custom_index;
    private int data_type;
    private String name;
    private String unit;
    private String value = "";
    /** 0 when the ECU reports the value in range. */
    private int rang_sta;
    /** The default range the ECU gives for the value, for example "-20~60". */
    private String range;

    private boolean isMAXBean;
    private boolean isMinBean;
    private String standardMax;
    private String standardMin;

    private boolean needRecordValue;
    private String max_Value = "";
    private String min_Value = "";
    private double valueSum;
    private int n_RefreshTimes;
    private String total_average;
    private boolean isRecordMAXBean;
    private boolean isRecordMinBean;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCustom_index() {
        return custom_index;
    }

    public void setCustom_index(int custom_index) {
        this.custom_index = custom_index;
    }

    public String getCustom_index_str() {
        return String.valueOf(custom_index);
    }

    public int getIntDataType() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public boolean isVoltageBean() {
        return data_type == TYPE_VOLTAGE;
    }

    public boolean isTemperatureBean() {
        return data_type == TYPE_TEMPERATURE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** Volt and empty units are shown as they come; others follow the metric setting. */
    public String getUnit(boolean isMeasureUnit) {
        if ("V".equalsIgnoreCase(unit) || "伏".equals(unit) || TextUtils.isEmpty(unit)) {
            return unit;
        }
        return MeasureUtils.getMeasureUnit(isMeasureUnit, unit);
    }

    public String getValue() {
        return value;
    }

    public String getValue(boolean isMeasureUnit) {
        return convert(isMeasureUnit, value);
    }

    public String getValueAndUnit() {
        return value + unit;
    }

    public String getValueAndUnit(boolean isMeasureUnit) {
        return getValue(isMeasureUnit) + getUnit(isMeasureUnit);
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Sets the value of a new frame; while recording it also joins the recorded statistics. */
    public void setValue(String value, boolean recording) {
        this.value = value;
        if (recording && needRecordValue && isValueInvalid()) {
            double v = Double.parseDouble(value);
            if (n_RefreshTimes == 0 || v > Double.parseDouble(max_Value)) {
                max_Value = value;
            }
            if (n_RefreshTimes == 0 || v < Double.parseDouble(min_Value)) {
                min_Value = value;
            }
            valueSum += v;
            n_RefreshTimes++;
        }
    }

    /** Starting a recording clears the statistics of the previous one. */
    public void setNeedRecordValue(boolean needRecordValue) {
        if (needRecordValue && !this.needRecordValue) {
            max_Value = "";
            min_Value = "";
            valueSum = 0;
            n_RefreshTimes = 0;
        }
        this.needRecordValue = needRecordValue;
    }

    /**
     * True when the value is a number (the callers parse it right after this check); "---" and
     * empty values of unconfigured cells give false.
     */
    public boolean isValueInvalid() {
        return parse(value) != null;
    }

    public double getDoubleValue() {
        Double v = parse(value);
        return v == null ? 0 : v;
    }

    /** The larger of current and this value; a non-numeric side gives way to the other. */
    public String getBiggerValue(String current) {
        Double mine = parse(value);
        Double other = parse(current);
        if (mine == null) {
            return current;
        }
        return other == null || mine > other ? value : current;
    }

    public String getLeastValue(String current) {
        Double mine = parse(value);
        Double other = parse(current);
        if (mine == null) {
            return current;
        }
        return other == null || mine < other ? value : current;
    }

    /** Marks the bean when its value is the given highest or lowest value. */
    public void setMaxMinValue(String max, String min) {
        Double mine = parse(value);
        isMAXBean = mine != null && mine.equals(parse(max));
        isMinBean = mine != null && mine.equals(parse(min));
    }

    public boolean isMAXBean() {
        return isMAXBean;
    }

    public boolean isMinBean() {
        return isMinBean;
    }

    public int getRang_sta() {
        return rang_sta;
    }

    public void setRang_sta(int rang_sta) {
        this.rang_sta = rang_sta;
    }

    public boolean isNormal() {
        return rang_sta == 0;
    }

    public String getRange() {
        return range;
    }

    /** The reference range the user entered for the cells. */
    public void setStadarValue(String max, String min) {
        this.standardMax = max;
        this.standardMin = min;
    }

    /** A value that is not a number, or outside the reference range or the ECU's range. */
    public boolean isAbNormalOrNotConfigBean() {
        Double v = parse(value);
        if (v == null || !isNormal()) {
            return true;
        }
        Double max = parse(standardMax);
        Double min = parse(standardMin);
        return (max != null && v > max) || (min != null && v < min);
    }

    public int getN_RefreshTimes() {
        return n_RefreshTimes;
    }

    public String getMax_Value(boolean isMeasureUnit) {
        return convert(isMeasureUnit, max_Value);
    }

    public String getMin_Value(boolean isMeasureUnit) {
        return convert(isMeasureUnit, min_Value);
    }

    /** Difference of the recorded highest and lowest value. */
    public String getMaxAndMinSpacing(boolean isMeasureUnit) {
        Double max = parse(max_Value);
        Double min = parse(min_Value);
        if (max == null || min == null) {
            return "";
        }
        return MeasureUtils.getDiff(isMeasureUnit, unit, round(max - min), 3);
    }

    private String getValue_average() {
        return n_RefreshTimes == 0 ? "" : round(valueSum / n_RefreshTimes);
    }

    public String getValue_average(boolean isMeasureUnit) {
        return convert(isMeasureUnit, getValue_average());
    }

    /** The average over all cells, to compare this cell's average with. */
    public void setTotal_average(String total_average) {
        this.total_average = total_average;
    }

    /** This cell's recorded average minus the average over all cells. */
    public String getTotalAverageSpacing() {
        Double mine = parse(getValue_average());
        Double total = parse(total_average);
        if (mine == null || total == null) {
            return "";
        }
        return round(mine - total);
    }

    public String getTotalAverageSpacing(boolean isMeasureUnit) {
        String spacing = getTotalAverageSpacing();
        if (TextUtils.isEmpty(spacing)) {
            return spacing;
        }
        return MeasureUtils.getDiff(isMeasureUnit, unit, spacing, 3);
    }

    /** Marks the bean whose recorded extreme is the highest or lowest of the whole recording. */
    public void setRecordMaxMinValue(String maxRecord, String minRecord) {
        Double max = parse(max_Value);
        Double min = parse(min_Value);
        isRecordMAXBean = max != null && max.equals(parse(maxRecord));
        isRecordMinBean = min != null && min.equals(parse(minRecord));
    }

    public boolean isRecordMAXBean() {
        return isRecordMAXBean;
    }

    public boolean isRecordMinBean() {
        return isRecordMinBean;
    }

    private String convert(boolean isMeasureUnit, String v) {
        if ("V".equalsIgnoreCase(unit) || "伏".equals(unit) || TextUtils.isEmpty(unit) || TextUtils.isEmpty(v)) {
            return v;
        }
        return MeasureUtils.getMeasureValue(isMeasureUnit, unit, v);
    }

    private static Double parse(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String round(double d) {
        return new BigDecimal(d).setScale(4, RoundingMode.HALF_UP).doubleValue() + "";
    }
}
