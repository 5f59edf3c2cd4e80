package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * One live data item of a health check: PID, title, value, unit, its goal range, the extremes
 * seen, how it is shown (dsAtt), the sample number it belongs to (count) and when it was read.
 */
public class BasicHealthDiagConditionDataStreamBean extends BasicBean {

    private String PID = "";
    private String title = "";
    private String value = "";
    private String unit = "";
    private String goalMin = "";
    private String goalMax = "";
    private String minValue = "";
    private String maxValue = "";
    private String dsAtt = "";
    private int count;
    private long timestamp;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGoalMin() {
        return goalMin;
    }

    public void setGoalMin(String goalMin) {
        this.goalMin = goalMin;
    }

    public String getGoalMax() {
        return goalMax;
    }

    public void setGoalMax(String goalMax) {
        this.goalMax = goalMax;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getDsAtt() {
        return dsAtt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
