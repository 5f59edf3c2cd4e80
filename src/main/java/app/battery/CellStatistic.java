/*
 * Records statistics for one cell measurement: name, group index, average, min and max values,
 * spacing and total spacing, default range, unit, a record count, and flags for normal state and
 * for whether the extremes appear in the records. Text values are stored exactly as given.
 * setAverage and setTotal_spacing also keep a parsed float copy, so callers can read those numbers
 * without parsing them again.
 */
package app.battery;

import device.DeviceUtils;

import app.net2.BaseEntity;

public final class CellStatistic extends BaseEntity {
    private String average = "";
    /**
     * Public and writable directly. Only setAverage keeps this float matched with the average
     * string.
     */
    public float average_f = 0.0f;
    private String default_range = "";
    private String group_index = "";
    private boolean isMaxValueInRecords = false;
    private boolean isMinValueInRecords = false;
    /**
     * A new statistic counts as normal until setNormal(false) is called.
     */
    private boolean isNormal = true;
    private String max_value = "";
    private String min_value = "";
    private String name = "";
    private int record_times = 0;
    private String unit = "";
    private String spacing = "";
    private String total_spacing = "";
    private float total_spacing_f = 0.0f;

    public String getAverage() {
        return this.average;
    }

    public float getAverageFloat() {
        return this.average_f;
    }

    public String getDefault_range() {
        return this.default_range;
    }

    public String getGroup_index() {
        return this.group_index;
    }

    public String getMax_value() {
        return this.max_value;
    }

    public String getMin_value() {
        return this.min_value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Turns the int count into text, so the default count gives "0".
     */
    public String getRecord_times() {
        return this.record_times + "";
    }

    public String getSpacing() {
        return this.spacing;
    }

    public String getTotal_spacing() {
        return this.total_spacing;
    }

    public float getTotal_spacing_f() {
        return this.total_spacing_f;
    }

    public String getUnit() {
        return this.unit;
    }

    public boolean isMaxValueInRecords() {
        return this.isMaxValueInRecords;
    }

    public boolean isMinValueInRecords() {
        return this.isMinValueInRecords;
    }

    public boolean isNormal() {
        return this.isNormal;
    }

    public void setAverage(String average) {
        this.average = average;
        // Parses only when DeviceUtils.isNumeric accepts the text; if "3.72" is accepted,
        // average_f becomes 3.72f. A rejected string gives 0.0f, so a zero float may stand for a
        // real zero or for text that could not be read.
        this.average_f = DeviceUtils.isNumeric(average) ? Float.valueOf(average).floatValue() : 0.0f;
    }

    public void setDefault_range(String default_range) {
        this.default_range = default_range;
    }

    public void setGroup_index(String group_index) {
        this.group_index = group_index;
    }

    public void setMaxValueInRecords(boolean isMaxValueInRecords) {
        this.isMaxValueInRecords = isMaxValueInRecords;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

    public void setMinValueInRecords(boolean isMinValueInRecords) {
        this.isMinValueInRecords = isMinValueInRecords;
    }

    public void setMin_value(String min_value) {
        this.min_value = min_value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormal(boolean isNormal) {
        this.isNormal = isNormal;
    }

    public void setRecord_times(int record_times) {
        this.record_times = record_times;
    }

    public void setSpacing(String spacing) {
        this.spacing = spacing;
    }

    public void setTotal_spacing(String total_spacing) {
        // Same rule as setAverage: a string that isNumeric rejects sets total_spacing_f to 0.0f,
        // while the raw text is still stored.
        this.total_spacing_f = DeviceUtils.isNumeric(total_spacing) ? Float.valueOf(total_spacing).floatValue() : 0.0f;
        this.total_spacing = total_spacing;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
