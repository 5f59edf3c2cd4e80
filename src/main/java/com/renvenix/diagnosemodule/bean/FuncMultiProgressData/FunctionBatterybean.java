package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import java.util.ArrayList;

/**
 * A battery pack: its kind (S_type, -1 when not given), its groups, all its items, and (for protocol
 * 0x0421) the single list of cell voltages and temperatures.
 */
public class FunctionBatterybean extends FunctionBasicBean {

    private int S_type = -1;
    private ArrayList<FunctionGroupBatterybean> functionGroupBatterybeanArrayList = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> allInfoArrayList = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> voltage_temperature_InfoArrayList = new ArrayList<>();

    public int getS_type() {
        return S_type;
    }

    public ArrayList<FunctionGroupBatterybean> getFunctionGroupBatterybeanArrayList() {
        return functionGroupBatterybeanArrayList;
    }

    public void setFunctionGroupBatterybeanArrayList(ArrayList<FunctionGroupBatterybean> functionGroupBatterybeanArrayList) {
        this.functionGroupBatterybeanArrayList = functionGroupBatterybeanArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getAllInfoArrayList() {
        return allInfoArrayList;
    }

    public ArrayList<FunctionBatteryInfoBean> getVoltage_temperature_InfoArrayList() {
        return voltage_temperature_InfoArrayList;
    }
}
