/*
 * Holds one battery cell's reading: a name, an integer rang_sta, and a value with its unit, each
 * read and written through plain accessors.
 */
package app.battery;

import app.net2.BaseEntity;

public final class BatteryCellInfo extends BaseEntity {
    private String batteryName;
    private int rang_sta;
    private String value = "";
    private String unit = "";

    public String getBatteryName() {
        return this.batteryName;
    }

    public int getRang_sta() {
        return this.rang_sta;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Joins value and unit with a single space, so "3.65" and "V" give "3.65 V". With both left at
     * their empty defaults, the result is one space.
     */
    public String getValueAndUnit() {
        return this.value + " " + this.unit;
    }

    public void setBatteryName(String batteryName) {
        this.batteryName = batteryName;
    }

    public void setRang_sta(int rang_sta) {
        this.rang_sta = rang_sta;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
