package app.battery;

import app.net2.BaseEntity;

/**
 * One checked battery-pack value of the BMS report: name, value and unit as shown in a row of the
 * check result.
 */
public final class CheckItem extends BaseEntity {
    private String name;
    private String value;
    private String unit;

    public String getName() {
        return this.name;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getValue() {
        return this.value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CheckItem{name='" + this.name + "', value='" + this.value + "', unit='" + this.unit + "'}";
    }
}
