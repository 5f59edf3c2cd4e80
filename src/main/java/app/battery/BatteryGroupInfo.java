/*
 * Describes one group of battery cells: its name and title text, string voltage and temperature
 * extremes with their differences, standard max and min bounds, and the BatteryCellInfo entries
 * that belong to it. Callers fill it through setters. The cell list starts as an empty ArrayList,
 * and the getter returns that same list, so items added through it become part of the group.
 */
package app.battery;

import app.net2.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public final class BatteryGroupInfo extends BaseEntity {
    private String diffPress;
    private String diffTemp;
    private String groupName;
    private String groupTitleInfo = "";
    private String maxTemp;
    private String maxVoltage;
    private String minTemp;
    private String minVoltage;
    private String standarMaxValue = "";
    private String standarMinValue = "";
    /**
     * Starts empty rather than null, so code that iterates before setBatteryInfoList is called
     * sees zero cells instead of hitting a NullPointerException. The setter replaces this
     * reference and stores even a null as given.
     */
    private List<BatteryCellInfo> batteryInfoList = new ArrayList();

    @Override
    public String toString() {
        // The text names the type BmsBatteryGroupInfo and leaves out groupTitleInfo and both
        // standard values. The cell list prints through its own toString.
        return "BmsBatteryGroupInfo{groupName='" + this.groupName + "', maxVoltage='" + this.maxVoltage + "', minVoltage='" + this.minVoltage + "', diffPress='" + this.diffPress + "', maxTemp='" + this.maxTemp + "', minTemp='" + this.minTemp + "', diffTemp='" + this.diffTemp + "', batteryInfoList=" + this.batteryInfoList + '}';
    }

    public List<BatteryCellInfo> getBatteryInfoList() {
        return this.batteryInfoList;
    }

    public String getDiffPress() {
        return this.diffPress;
    }

    public String getDiffTemp() {
        return this.diffTemp;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupTitleInfo() {
        return this.groupTitleInfo;
    }

    public String getMaxTemp() {
        return this.maxTemp;
    }

    public String getMaxVoltage() {
        return this.maxVoltage;
    }

    public String getMinTemp() {
        return this.minTemp;
    }

    public String getMinVoltage() {
        return this.minVoltage;
    }

    public String getStandarMaxValue() {
        return this.standarMaxValue;
    }

    public String getStandarMinValue() {
        return this.standarMinValue;
    }

    /**
     * Only type 0 counts as voltage; any other code, such as 1, gives false. No field of the group
     * is consulted.
     */
    public boolean isVoltage(int type) {
        return type == 0;
    }

    public void setBatteryInfoList(List<BatteryCellInfo> batteryInfoList) {
        this.batteryInfoList = batteryInfoList;
    }

    public void setDiffPress(String diffPress) {
        this.diffPress = diffPress;
    }

    public void setDiffTemp(String diffTemp) {
        this.diffTemp = diffTemp;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTitleInfo(String groupTitleInfo) {
        this.groupTitleInfo = groupTitleInfo;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    /**
     * Sets both bounds in one call, so they are always replaced together. A null argument
     * overwrites the empty-string default.
     */
    public void setStandarMaxMinValue(String standarMaxValue, String standarMinValue) {
        this.standarMaxValue = standarMaxValue;
        this.standarMinValue = standarMinValue;
    }
}
