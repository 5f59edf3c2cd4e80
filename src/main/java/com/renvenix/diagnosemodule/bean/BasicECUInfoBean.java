package com.renvenix.diagnosemodule.bean;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

public class BasicECUInfoBean extends BasicBean {

    private String ecuType;
    public String getEcuType() {
        return ecuType;
    }
    private String id;
    public String getId() {
        return id;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    private String value;
    public String getValue() {
        return value;
    }
    private String unit = "";
    public String getUnit() {
        return unit;
    }
    /** Value and unit in the metric (true) or imperial unit system. */
    public String getValueAndUnit(boolean isMetric) {
        return MeasureUtils.getMeasureValue(isMetric, unit, value) + MeasureUtils.getMeasureUnit(isMetric, unit);
    }
    public void setEcuType(String ecuType) {
        this.ecuType = ecuType;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
