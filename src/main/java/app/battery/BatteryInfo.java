/*
 * Collects a battery system's summary: brand, type, system name and a maxYCDH string, plus
 * capacity, voltage, temperature, groupNum, SOC and SOH readings, each held as a diagnose-module
 * FunctionInfoDataBean. getCurrentCapacity chooses between a percentage reading and an absolute
 * one by whether each carries a value. setFunctionInfoList filters incoming beans into a final
 * list that only grows and that getFunctionInfoList returns directly.
 */
package app.battery;

import device.DeviceUtils;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionInfoDataBean;

import app.net2.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public final class BatteryInfo extends BaseEntity {
    private String batteryBrand;
    private String batteryType;
    private FunctionInfoDataBean currentCapacity;
    private FunctionInfoDataBean currentCapacity_P;
    private FunctionInfoDataBean currentTemp;
    private FunctionInfoDataBean currentVoltage;
    private FunctionInfoDataBean groupNum;
    private FunctionInfoDataBean ratedCapacity;
    private FunctionInfoDataBean ratedVoltage;
    private FunctionInfoDataBean soc;
    private FunctionInfoDataBean soh;
    private String systemName;
    private String maxYCDH;
    /**
     * Final and created once, so each call to setFunctionInfoList appends to the same list.
     * Nothing here clears it, so passing the same beans twice keeps both copies.
     */
    private final List<FunctionInfoDataBean> functionInfoList = new ArrayList();

    public String getBatteryBrand() {
        return this.batteryBrand;
    }

    public String getBatteryType() {
        return this.batteryType;
    }

    // Prefers the percentage capacity, then the absolute one, when a value is present.
    public FunctionInfoDataBean getCurrentCapacity() {
        FunctionInfoDataBean capacityPercent = this.currentCapacity_P;
        if (capacityPercent != null && !capacityPercent.isValueEmpty()) {
            return this.currentCapacity_P;
        }
        // Reached when the percentage bean is null or empty. For example, with currentCapacity_P
        // null and this bean holding a value, the absolute reading is returned.
        FunctionInfoDataBean capacity = this.currentCapacity;
        if (capacity != null && !capacity.isValueEmpty()) {
            return this.currentCapacity;
        }
        // Neither bean has a value here, yet the percentage bean is still returned even if it is
        // null or empty, so callers must check the result.
        return this.currentCapacity_P;
    }

    public FunctionInfoDataBean getCurrentTemp() {
        return this.currentTemp;
    }

    public FunctionInfoDataBean getCurrentVoltage() {
        return this.currentVoltage;
    }

    public List<FunctionInfoDataBean> getFunctionInfoList() {
        return this.functionInfoList;
    }

    public FunctionInfoDataBean getGroupNum() {
        return this.groupNum;
    }

    public String getMaxYCDH() {
        return this.maxYCDH;
    }

    public FunctionInfoDataBean getRatedCapacity() {
        return this.ratedCapacity;
    }

    public FunctionInfoDataBean getRatedVoltage() {
        return this.ratedVoltage;
    }

    public FunctionInfoDataBean getSoc() {
        return this.soc;
    }

    public FunctionInfoDataBean getSoh() {
        return this.soh;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public void setBatteryBrand(String batteryBrand) {
        this.batteryBrand = batteryBrand;
    }

    public void setBatteryType(String batteryType) {
        this.batteryType = batteryType;
    }

    public void setCurrentCapacity(FunctionInfoDataBean currentCapacity) {
        this.currentCapacity = currentCapacity;
    }

    public void setCurrentCapacity_P(FunctionInfoDataBean currentCapacity_P) {
        this.currentCapacity_P = currentCapacity_P;
    }

    public void setCurrentTemp(FunctionInfoDataBean currentTemp) {
        this.currentTemp = currentTemp;
    }

    public void setCurrentVoltage(FunctionInfoDataBean currentVoltage) {
        this.currentVoltage = currentVoltage;
    }

    // Adds only entries whose value is not blank.
    public void setFunctionInfoList(List<FunctionInfoDataBean> list) {
        // The for-each throws NullPointerException on a null list or a null element. Kept beans
        // are appended in input order.
        for (FunctionInfoDataBean bean : list) {
            // A bean is kept only when both its raw value and its trimmed value pass the
            // DeviceUtils.isEmpty test as non-empty. trim() is called only after the raw check has
            // passed.
            if (!DeviceUtils.isEmpty(bean.getValue()) && !DeviceUtils.isEmpty(bean.getValue().trim())) {
                this.functionInfoList.add(bean);
            }
        }
    }

    public void setGroupNum(FunctionInfoDataBean groupNum) {
        this.groupNum = groupNum;
    }

    public void setMaxYCDH(String maxYCDH) {
        this.maxYCDH = maxYCDH;
    }

    public void setRatedCapacity(FunctionInfoDataBean ratedCapacity) {
        this.ratedCapacity = ratedCapacity;
    }

    public void setRatedVoltage(FunctionInfoDataBean ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    public void setSoc(FunctionInfoDataBean soc) {
        this.soc = soc;
    }

    public void setSoh(FunctionInfoDataBean soh) {
        this.soh = soh;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
