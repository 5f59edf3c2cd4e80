/*
 * Holds the display state of one gauge: title, unit, live reading, a live range and a goal range,
 * most kept both as text and as a number. The String setters parse numeric text into the matching
 * double and raise hasMaxMinValue or hasGoalMaxMinValue, so these flags record whether any range
 * text was numeric. setMaxMinValueTest and setGoalTestValue fill in ranges when none were given,
 * and each acts only on its first call. Reading text that is not numeric turns the gauge into a
 * switch that shows the raw text.
 */
package gauge;

import device.DeviceUtils;

import java.io.Serializable;

public final class GaugeData implements Serializable {
    private int graphic_model = 0;// 显示类型 0 死图 1 可变
    // 共有属性
    private String title = "";// 标题
    private String unit = "";// 实时 机读测量值单位
    private double value = 0;// 仪表实时值
    private String valueString = "";// 实时 机读测量值
    private double minValue = 0;// 实时值下限
    private double maxValue = 0;// 实时值上限
    private String minValueString = "";// 下限值
    private String maxValueString = "";// 上限值

    private double goalMax = 0;// 目标最大值
    private double goalMin = 0;// 目标最小值
    private String goalMaxString = "";// 目标最大值
    private String goalMinString = "";// 目标最小值

    /**
     * Set by either goal String setter when DeviceUtils.isNumeric accepts the text, and never
     * cleared; a later non-numeric string zeroes the number but leaves this true.
     */
    private boolean hasGoalMaxMinValue = false;
    /**
     * Same rule as above for the live range: set by setMinValueString or setMaxValueString on
     * numeric text, never reset.
     */
    private boolean hasMaxMinValue = false;

    // 开关型
    private boolean isSwitch = false;// 是否开关型
    private String swichValue = "";// 开关型值

    public double getGoalMax() {
        return goalMax;
    }

    public String getGoalMaxString() {
        return goalMaxString;
    }

    public double getGoalMin() {
        return goalMin;
    }

    public String getGoalMinString() {
        return goalMinString;
    }

    public int getGraphic_model() {
        return graphic_model;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public String getMaxValueString() {
        return maxValueString;
    }

    public double getMinValue() {
        return minValue;
    }

    public String getMinValueString() {
        return minValueString;
    }

    public String getSwichValue() {
        return swichValue;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }

    public String getValueString() {
        return valueString;
    }

    public boolean isHasGoalMaxMinValue() {
        return hasGoalMaxMinValue;
    }

    public boolean isHasMaxMinValue() {
        return hasMaxMinValue;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean isTemperatureView() {
        // Decided only by goalMax: a goalMax of 120 gives true, 6000 gives false, and the default
        // 0 also gives true.
        return goalMax < 500.0d;
    }

    public void setGoalMax(double goalMax) {
        this.goalMax = goalMax;
    }

    public void setGoalMaxString(String goalMaxString) {
        this.goalMaxString = goalMaxString;
        // Non-numeric text zeroes goalMax but keeps the raw text in goalMaxString for display.
        if (DeviceUtils.isNumeric(goalMaxString)) {
            goalMax = Double.parseDouble(goalMaxString);
            hasGoalMaxMinValue = true;
        } else
            goalMax = 0;
    }

    public void setGoalMin(double goalMin) {
        this.goalMin = goalMin;
    }

    public void setGoalMinString(String goalMinString) {
        this.goalMinString = goalMinString;
        if (DeviceUtils.isNumeric(goalMinString)) {
            goalMin = Double.parseDouble(goalMinString);
            hasGoalMaxMinValue = true;
        } else
            goalMin = 0;
    }

    /**
     * Makes setGoalTestValue run once per instance; later calls return at once.
     */
    private boolean hasSetTestGoal = false;

    /**
     * Picks a range bracket from the sample value and always zeroes goalMin. For value 50:
     * maxValue 100, minValue 50, goalMax 150. For value 0 the current maxValue is kept, e.g.
     * maxValue 200 gives minValue 100 and goalMax 300. Negative values fall into the 100 bracket.
     * At 10000 or above, only goalMin is changed.
     */
    public void setGoalTestValue(double value) {
        if (hasSetTestGoal) {
            return;
        }
        hasSetTestGoal = true;
        goalMin = 0;
        if (value == 0) {
            minValue = maxValue / 2;
            goalMax = (maxValue / 2) + maxValue;
        } else if (value < 100) {
            maxValue = 100;
            minValue = 100d / 2d;
            goalMax = 100 / 2 + maxValue;
        } else if (value < 1000) {
            maxValue = 1000;
            minValue = 1000 / 2;
            goalMax = 1000 / 2 + maxValue;
        } else if (value < 5000) {
            maxValue = 5000;
            minValue = 5000 / 2;
            goalMax = 5000 / 2 + maxValue;
        } else if (value < 10000) {
            maxValue = 10000;
            minValue = 10000 / 2;
            goalMax = 10000 / 2 + maxValue;
        }
    }

    public void setGraphic_model(int graphic_model) {
        this.graphic_model = graphic_model;
    }

    private boolean hasSetTestMaxMin = false;

    /**
     * Runs once per instance. With no numeric goal text it delegates to setGoalTestValue. With
     * goals but no numeric live range it derives the range from goalMax, e.g. goalMax 400 gives
     * minValue 100 and maxValue 200. When both were given, nothing changes.
     */
    public void setMaxMinValueTest(double maxminValue) {
        if (hasSetTestMaxMin) {
            return;
        }
        hasSetTestMaxMin = true;
        if (!isHasGoalMaxMinValue()) {
            setGoalTestValue(maxminValue);
        } else if (!isHasMaxMinValue()) {
            minValue = goalMax / 4;
            maxValue = goalMax / 2;
        }
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMaxValueString(String maxValueString) {
        this.maxValueString = maxValueString;
        if (DeviceUtils.isNumeric(maxValueString)) {
            maxValue = Double.parseDouble(maxValueString);
            hasMaxMinValue = true;
        } else
            maxValue = 0;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMinValueString(String minValueString) {
        this.minValueString = minValueString;
        if (DeviceUtils.isNumeric(minValueString)) {
            minValue = Double.parseDouble(minValueString);
            hasMaxMinValue = true;
        } else {
            minValue = 0;
        }
    }

    public void setSwichValue(String swichValue) {
        this.swichValue = swichValue;
    }

    public void setSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Numeric text only updates value and leaves switch mode as it was. Any other text sets value
     * to 0, stores the text as the switch value and turns switch mode on.
     */
    public void setValueString(String valueString) {
        this.valueString = valueString;
        if (DeviceUtils.isNumeric(valueString))
            value = Double.parseDouble(valueString);
        else {
            value = 0;
            setSwichValue(valueString);
            setSwitch(true);
        }
    }
}
