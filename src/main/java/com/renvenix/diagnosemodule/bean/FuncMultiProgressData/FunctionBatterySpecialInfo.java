package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Summary of a battery pack for the analysis screen and the report: highest and lowest cell
 * voltage and temperature (values, cells, beans), totals, counts of valid cells, the standard
 * range, and, while recording (setNeedRecordValue), the first and last total voltage, the
 * extremes seen, the average, and the largest spread between cells with when it occurred.
 * protocolType 1 means a pack with voltages only, 2 with temperatures only, 0 both.
 */
public class FunctionBatterySpecialInfo extends FunctionBasicBean {

    private int protocolType;
    private boolean is0421Protocol;
    private int chargeStatus;
    private ArrayList<FunctionGroupBatterybean> functionGroupBatterybeanArrayList = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> batteryVoltageAndBatteryInfoList0421 = new ArrayList<>();

    private String voltageUnit = "V";
    private String temperatureUnit = "℃";
    private String standarMaxValue = "";
    private String standarMinValue = "";
    private String voltage_group_name = "";
    private String temperature_group_name = "";
    private String voltage_group_title_info = "";
    private String temperature_group_title_info = "";

    private String maxVoltage = "";
    private String minVoltage = "";
    private String maxTemperature = "";
    private String minTemperature = "";
    private ArrayList<String> maxVoltageIndexList = new ArrayList<>();
    private ArrayList<String> minVoltageIndexList = new ArrayList<>();
    private ArrayList<String> maxTemperatureIndexList = new ArrayList<>();
    private ArrayList<String> minTemperatureIndexList = new ArrayList<>();
    private ArrayList<String> maxVoltageGroupIndexList = new ArrayList<>();
    private ArrayList<String> minVoltageGroupIndexList = new ArrayList<>();
    private ArrayList<String> maxTemperatureGroupIndexList = new ArrayList<>();
    private ArrayList<String> minTemperatureGroupIndexList = new ArrayList<>();
    private FunctionBatteryInfoBean highest_voltage_bean;
    private FunctionBatteryInfoBean lowest_voltage_bean;
    private FunctionBatteryInfoBean highest_temperature_bean;
    private FunctionBatteryInfoBean lowest_temperature_bean;

    private double totalVoltage;
    private double totalTemperature;
    private int volt_number;
    private int temp_number;
    private int volt_number_valid;
    private int temp_number_valid;

    // recording
    private boolean needRecordValue;
    private long record_time;
    private String totalVoltage_first = "";
    private String totalVoltage_end = "";
    private double sumTotalVoltage;
    private double sumTotalTemperature;
    private long temperatureFrames;
    private double maxVoltage_record = Double.NaN;
    private double minVoltage_record = Double.NaN;
    private double maxTemperature_record = Double.NaN;
    private double minTemperature_record = Double.NaN;
    private double voltageDiff = Double.NaN;
    private String voltageDiffMax = "";
    private String voltageDiffMin = "";
    private int voltageDiffMaxIndex;
    private int voltageDiffMinIndex;
    private long max_diff_time;
    private double temperatureDiff = Double.NaN;
    private String temperatureDiffMax = "";
    private String temperatureDiffMin = "";
    private int temperatureDiffMaxIndex;
    private int temperatureDiffMinIndex;
    private long max_diff_time_temp;

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public boolean isProtocolType(int type) {
        return protocolType == type;
    }

    public boolean isIs0421Protocol() {
        return is0421Protocol;
    }

    public void setIs0421Protocol(boolean is0421Protocol) {
        this.is0421Protocol = is0421Protocol;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public ArrayList<FunctionGroupBatterybean> getFunctionGroupBatterybeanArrayList() {
        return functionGroupBatterybeanArrayList;
    }

    public void setFunctionGroupBatterybeanArrayList(ArrayList<FunctionGroupBatterybean> list) {
        this.functionGroupBatterybeanArrayList = list;
    }

    public ArrayList<FunctionBatteryInfoBean> getBatteryVoltageAndBatteryInfoList0421() {
        return batteryVoltageAndBatteryInfoList0421;
    }

    public void setBatteryVoltageAndBatteryInfoList0421(ArrayList<FunctionBatteryInfoBean> list) {
        this.batteryVoltageAndBatteryInfoList0421 = list;
    }

    public String getVoltageUnit() {
        return voltageUnit;
    }

    public void setVoltageUnit(String voltageUnit) {
        this.voltageUnit = voltageUnit;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getTemperatureUnit(boolean isMeasureUnit) {
        return MeasureUtils.getMeasureUnit(isMeasureUnit, temperatureUnit);
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public String getStandarMaxValue() {
        return standarMaxValue;
    }

    public String getStandarMinValue() {
        return standarMinValue;
    }

    public void setStandarMaxMinValue(String standarMaxValue, String standarMinValue) {
        this.standarMaxValue = standarMaxValue == null ? "" : standarMaxValue;
        this.standarMinValue = standarMinValue == null ? "" : standarMinValue;
    }

    public String getVoltage_group_name() {
        return voltage_group_name;
    }

    public void setVoltage_group_name(String voltage_group_name) {
        this.voltage_group_name = voltage_group_name;
    }

    public String getTemperature_group_name() {
        return temperature_group_name;
    }

    public void setTemperature_group_name(String temperature_group_name) {
        this.temperature_group_name = temperature_group_name;
    }

    public void setVoltage_group_title_info(String voltage_group_title_info) {
        this.voltage_group_title_info = voltage_group_title_info;
    }

    public void setTemperature_group_title_info(String temperature_group_title_info) {
        this.temperature_group_title_info = temperature_group_title_info;
    }

    public String getMaxVoltage() {
        return maxVoltage;
    }

    /** Highest cell voltage now; while recording it also counts into the recorded extremes. */
    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
        if (needRecordValue && isNumber(maxVoltage)) {
            double v = Double.parseDouble(maxVoltage.trim());
            maxVoltage_record = Double.isNaN(maxVoltage_record) ? v : Math.max(maxVoltage_record, v);
        }
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
        if (needRecordValue && isNumber(minVoltage)) {
            double v = Double.parseDouble(minVoltage.trim());
            minVoltage_record = Double.isNaN(minVoltage_record) ? v : Math.min(minVoltage_record, v);
        }
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
        if (needRecordValue && isNumber(maxTemperature)) {
            double v = Double.parseDouble(maxTemperature.trim());
            maxTemperature_record = Double.isNaN(maxTemperature_record) ? v : Math.max(maxTemperature_record, v);
        }
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(String minTemperature) {
        this.minTemperature = minTemperature;
        if (needRecordValue && isNumber(minTemperature)) {
            double v = Double.parseDouble(minTemperature.trim());
            minTemperature_record = Double.isNaN(minTemperature_record) ? v : Math.min(minTemperature_record, v);
        }
    }

    public String getMaxVoltage_record() {
        return format(maxVoltage_record);
    }

    public String getMinVoltage_record() {
        return format(minVoltage_record);
    }

    public String getMaxTemperature_record() {
        return format(maxTemperature_record);
    }

    public String getMinTemperature_record() {
        return format(minTemperature_record);
    }

    public void setMaxVoltageIndexList(ArrayList<String> list) {
        this.maxVoltageIndexList = list;
    }

    public void setMinVoltageIndexList(ArrayList<String> list) {
        this.minVoltageIndexList = list;
    }

    public void setMaxTemperatureIndexList(ArrayList<String> list) {
        this.maxTemperatureIndexList = list;
    }

    public void setMinTemperatureIndexList(ArrayList<String> list) {
        this.minTemperatureIndexList = list;
    }

    /** Numbers of the cells at the highest voltage, joined by ",". */
    public String getMaxVoltageIndexListString() {
        return TextUtils.join(",", maxVoltageIndexList);
    }

    public String getMinVoltageIndexListString() {
        return TextUtils.join(",", minVoltageIndexList);
    }

    public String getMaxTemperatureIndexListString() {
        return TextUtils.join(",", maxTemperatureIndexList);
    }

    public String getMinTemperatureIndexListString() {
        return TextUtils.join(",", minTemperatureIndexList);
    }

    /** Numbers of the groups that hold the pack's highest voltage, joined by ",". */
    public String getMaxVoltageGroupIndexListString() {
        return TextUtils.join(",", maxVoltageGroupIndexList);
    }

    public String getMinVoltageGroupIndexListString() {
        return TextUtils.join(",", minVoltageGroupIndexList);
    }

    public String getMaxTemperatureGroupIndexList() {
        return TextUtils.join(",", maxTemperatureGroupIndexList);
    }

    public String getMinTemperatureGroupIndexList() {
        return TextUtils.join(",", minTemperatureGroupIndexList);
    }

    public void setMaxVoltageGroupIndexList(ArrayList<String> list) {
        this.maxVoltageGroupIndexList = list;
    }

    public void setMinVoltageGroupIndexList(ArrayList<String> list) {
        this.minVoltageGroupIndexList = list;
    }

    public void setMaxTemperatureGroupIndexList(ArrayList<String> list) {
        this.maxTemperatureGroupIndexList = list;
    }

    public void setMinTemperatureGroupIndexList(ArrayList<String> list) {
        this.minTemperatureGroupIndexList = list;
    }

    public void setVolt_number(int volt_number) {
        this.volt_number = volt_number;
    }

    public void setTemp_number(int temp_number) {
        this.temp_number = temp_number;
    }

    public FunctionBatteryInfoBean getHighest_voltage_bean() {
        return highest_voltage_bean;
    }

    public void setHighest_voltage_bean(FunctionBatteryInfoBean bean) {
        this.highest_voltage_bean = bean;
    }

    public FunctionBatteryInfoBean getLowest_voltage_bean() {
        return lowest_voltage_bean;
    }

    public void setLowest_voltage_bean(FunctionBatteryInfoBean bean) {
        this.lowest_voltage_bean = bean;
    }

    public FunctionBatteryInfoBean getHighest_temperature_bean() {
        return highest_temperature_bean;
    }

    public void setHighest_temperature_bean(FunctionBatteryInfoBean bean) {
        this.highest_temperature_bean = bean;
    }

    public FunctionBatteryInfoBean getLowest_temperature_bean() {
        return lowest_temperature_bean;
    }

    public void setLowest_temperature_bean(FunctionBatteryInfoBean bean) {
        this.lowest_temperature_bean = bean;
    }

    /** Highest minus lowest cell voltage now. */
    public String getVoltage_spacing() {
        return spacing(maxVoltage, minVoltage);
    }

    public String getTemperature_spacing() {
        return spacing(maxTemperature, minTemperature);
    }

    public String getTemperature_spacing(boolean isMeasureUnit) {
        String s = getTemperature_spacing();
        return s.isEmpty() ? s : MeasureUtils.getDiff(isMeasureUnit, temperatureUnit, s, 3);
    }

    /** Sum of the cell voltages now; one frame while recording. */
    public void setTotalVoltage(double totalVoltage) {
        this.totalVoltage = totalVoltage;
        if (needRecordValue) {
            record_time++;
            sumTotalVoltage += totalVoltage;
            if (record_time == 1) {
                totalVoltage_first = format(totalVoltage);
            }
            totalVoltage_end = format(totalVoltage);
        }
    }

    /** The sum of the cell voltages, with its unit when withUnit is set. */
    public String getTotalVoltage(boolean withUnit) {
        return format(totalVoltage) + (withUnit ? voltageUnit : "");
    }

    public void setTotalTemperature(double totalTemperature) {
        this.totalTemperature = totalTemperature;
        if (needRecordValue) {
            temperatureFrames++;
            sumTotalTemperature += totalTemperature;
        }
    }

    public String getTotalVoltage_first() {
        return totalVoltage_first;
    }

    public String getTotalVoltage_end() {
        return totalVoltage_end;
    }

    public int getVolt_number_valid() {
        return volt_number_valid;
    }

    public void setVolt_number_valid(int volt_number_valid) {
        this.volt_number_valid = volt_number_valid;
    }

    public int getTemp_number_valid() {
        return temp_number_valid;
    }

    public void setTemp_number_valid(int temp_number_valid) {
        this.temp_number_valid = temp_number_valid;
    }

    public void setNeedRecordValue(boolean needRecordValue) {
        if (needRecordValue && !this.needRecordValue) {
            clearRecord();
        }
        this.needRecordValue = needRecordValue;
    }

    /** How many frames were recorded. */
    public long getRecord_time() {
        return record_time;
    }

    /** Average recorded value of one cell: voltage (true) or temperature (false). */
    public String getAllValue_average(boolean voltage) {
        if (voltage) {
            return record_time == 0 || volt_number_valid == 0 ? "" : format(sumTotalVoltage / record_time / volt_number_valid);
        }
        return temperatureFrames == 0 || temp_number_valid == 0 ? "" : format(sumTotalTemperature / temperatureFrames / temp_number_valid);
    }

    /**
     * The highest and lowest cell of a frame, voltage (true) or temperature (false): while
     * recording, a spread larger than any before is kept with its cells and time.
     */
    public void setHighest_diff_info(int indexOfMax, String max, int indexOfMin, String min, boolean voltage) {
        if (!needRecordValue || !isNumber(max) || !isNumber(min)) {
            return;
        }
        double d = Double.parseDouble(max.trim()) - Double.parseDouble(min.trim());
        if (voltage) {
            if (Double.isNaN(voltageDiff) || d > voltageDiff) {
                voltageDiff = d;
                voltageDiffMax = max;
                voltageDiffMin = min;
                voltageDiffMaxIndex = indexOfMax;
                voltageDiffMinIndex = indexOfMin;
                max_diff_time = System.currentTimeMillis();
            }
        } else if (Double.isNaN(temperatureDiff) || d > temperatureDiff) {
            temperatureDiff = d;
            temperatureDiffMax = max;
            temperatureDiffMin = min;
            temperatureDiffMaxIndex = indexOfMax;
            temperatureDiffMinIndex = indexOfMin;
            max_diff_time_temp = System.currentTimeMillis();
        }
    }

    /** A pack in groups: the cells are numbered within their groups (maxGroup, minGroup). */
    public void setHighest_diff_info(int maxGroup, int indexOfMax, String max, int minGroup, int indexOfMin, String min,
                                     String groupName, boolean voltage) {
        setHighest_diff_info(indexOfMax, max, indexOfMin, min, voltage);
    }

    public String getHighest_voltage_diff_f() {
        return format(voltageDiff);
    }

    public String getHighest_voltage_diff_max() {
        return voltageDiffMax;
    }

    public String getHighest_voltage_diff_min() {
        return voltageDiffMin;
    }

    public int getHighest_voltage_diff_index() {
        return voltageDiffMaxIndex;
    }

    public int getLowest_voltage_diff_index() {
        return voltageDiffMinIndex;
    }

    public long getMax_diff_time() {
        return max_diff_time;
    }

    public String getHighest_temperature_diff_f(boolean isMeasureUnit) {
        String s = format(temperatureDiff);
        return s.isEmpty() ? s : MeasureUtils.getDiff(isMeasureUnit, temperatureUnit, s, 3);
    }

    public String getHighest_temperature_diff_max(boolean isMeasureUnit) {
        return MeasureUtils.getMeasureValue(isMeasureUnit, temperatureUnit, temperatureDiffMax);
    }

    public String getHighest_temperature_diff_min(boolean isMeasureUnit) {
        return MeasureUtils.getMeasureValue(isMeasureUnit, temperatureUnit, temperatureDiffMin);
    }

    public int getHighest_temperature_diff_index() {
        return temperatureDiffMaxIndex;
    }

    public int getLowest_temperature_diff_index() {
        return temperatureDiffMinIndex;
    }

    public long getMax_diff_time_temp() {
        return max_diff_time_temp;
    }

    private void clearRecord() {
        record_time = 0;
        temperatureFrames = 0;
        sumTotalVoltage = 0;
        sumTotalTemperature = 0;
        totalVoltage_first = "";
        totalVoltage_end = "";
        maxVoltage_record = minVoltage_record = Double.NaN;
        maxTemperature_record = minTemperature_record = Double.NaN;
        voltageDiff = temperatureDiff = Double.NaN;
        voltageDiffMax = voltageDiffMin = temperatureDiffMax = temperatureDiffMin = "";
        max_diff_time = max_diff_time_temp = 0;
    }

    private static String spacing(String max, String min) {
        if (!isNumber(max) || !isNumber(min)) {
            return "";
        }
        return format(Double.parseDouble(max.trim()) - Double.parseDouble(min.trim()));
    }

    private static String format(double d) {
        if (Double.isNaN(d)) {
            return "";
        }
        return new BigDecimal(d).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static boolean isNumber(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
