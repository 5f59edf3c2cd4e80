/*
 * Holds the readings for one battery group and works out the spread between its highest and lowest
 * voltage and temperature. Each extreme is kept twice: as a raw string from the plain setters and
 * as a FunctionBatteryInfoBean. The bean getters create a missing bean with the current unit and
 * copy a non-empty string into it. Every bean setter also appends its argument to a shared list,
 * so callers can read the extreme and index beans in the order they were set. The spacing methods
 * read the bean fields directly, so a string reaches them only after the matching bean getter has
 * run.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class FunctionGroupBatterybean  extends FunctionBasicBean {
	//所属电池组号
    private int  grp_num;
    private FunctionBatteryInfoBean highest_voltage_group_index_bean;
    private FunctionBatteryInfoBean highest_voltage_bean;
    private FunctionBatteryInfoBean lowest_voltage_group_index_bean;
    private FunctionBatteryInfoBean lowest_voltage_bean;
    private FunctionBatteryInfoBean highest_temperature_index_bean;
    private FunctionBatteryInfoBean highest_temperature_bean;
    private FunctionBatteryInfoBean lowest_temperature_index_bean;
    private FunctionBatteryInfoBean lowest_temperature_bean;
    
    
	private String highest_voltage;
	private String lowest_voltage;
	private String highest_temperature;
	private String lowest_temperature;
    
    
    private String group_title_info;
    
	/**
	 * Its setter replaces the list wholesale and keeps the caller's reference rather than copying
	 * it.
	 */
	private ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrayList=new ArrayList<FunctionBatteryInfoBean>();
	/**
	 * Final and only ever appended to. Each call to any of the eight bean setters adds its
	 * argument, even null or a bean already present, and nothing here removes entries. Beans
	 * created lazily by the getters are not added.
	 */
	private final ArrayList<FunctionBatteryInfoBean> spcailVoltageAndTemperatureList=new ArrayList<FunctionBatteryInfoBean>();

	/**
	 * Starts empty. A bean created by a getter keeps the unit set at that moment, and a later
	 * setUnit does not change beans already built, so setUnit has to come before the first bean
	 * getter.
	 */
	private String unit="";
	private String standarMaxValue="";
	private String standarMinValue="";
	public ArrayList<FunctionBatteryInfoBean> getFunctionBatteryInfoBeanArrayList() {
		return functionBatteryInfoBeanArrayList;
	}

	public String getGroup_title_info() {
		return group_title_info;
	}

	public int getGrp_num() {
		return grp_num;
	}

	public String  getHighest_temperature() {
		return highest_temperature;
	}

	public FunctionBatteryInfoBean getHighest_temperature_bean() {
		// Creates the bean on first use, stamped with the current unit; this lazily created bean
		// is not added to the special list.
		if(highest_temperature_bean==null){
			highest_temperature_bean=new FunctionBatteryInfoBean();
			highest_temperature_bean.setUnit(unit);
		}
		// A null or empty string leaves the bean's existing value alone, so a value supplied
		// through setHighest_temperature_bean survives unless a non-empty string overrides it.
		if(!TextUtils.isEmpty(highest_temperature)){
			highest_temperature_bean.setValue(highest_temperature);
		}
		return highest_temperature_bean;
	}

	public FunctionBatteryInfoBean getHighest_temperature_index_bean() {
		return highest_temperature_index_bean;
	}

	public String  getHighest_voltage() {
		return highest_voltage;
	}

	/**
	 * Uses the same lazy creation and string override as the highest-temperature getter; the two
	 * lowest-value getters below follow the same pattern.
	 */
	public FunctionBatteryInfoBean getHighest_voltage_bean() {
		if(highest_voltage_bean==null){
			highest_voltage_bean=new FunctionBatteryInfoBean();
			highest_voltage_bean.setUnit(unit);
		}
		if(!TextUtils.isEmpty(highest_voltage)){
			highest_voltage_bean.setValue(highest_voltage);
		}
		return highest_voltage_bean;
	}

	public FunctionBatteryInfoBean getHighest_voltage_group_index_bean() {
		return highest_voltage_group_index_bean;
	}

	public String  getLowest_temperature() {
		return lowest_temperature;
	}

	public FunctionBatteryInfoBean getLowest_temperature_bean() {
		if(lowest_temperature_bean==null){

			lowest_temperature_bean=new FunctionBatteryInfoBean();
			lowest_temperature_bean.setUnit(unit);

		}
		if(!TextUtils.isEmpty(lowest_temperature)){
			lowest_temperature_bean.setValue(lowest_temperature);
		}
		return lowest_temperature_bean;
	}

	public FunctionBatteryInfoBean getLowest_temperature_index_bean() {
		return lowest_temperature_index_bean;
	}

	public String  getLowest_voltage() {
		return lowest_voltage;
	}

	public FunctionBatteryInfoBean getLowest_voltage_bean() {
		if(lowest_voltage_bean==null){
			lowest_voltage_bean=new FunctionBatteryInfoBean();
			lowest_voltage_bean.setUnit(unit);
		}
		if(!TextUtils.isEmpty(lowest_voltage)){
			lowest_voltage_bean.setValue(lowest_voltage);
		}
		return lowest_voltage_bean;
	}

	public FunctionBatteryInfoBean getLowest_voltage_group_index_bean() {
		return lowest_voltage_group_index_bean;
	}

	public ArrayList<FunctionBatteryInfoBean> getSpcailVoltageAndTemperatureList() {
		return spcailVoltageAndTemperatureList;
	}

	public String getStandarMaxValue() {
		return standarMaxValue;
	}

	public String getStandarMinValue() {
		return standarMinValue;
	}

	//最高温度与最低温度之间的差值
	public String  getTemperature_spacing() {

		double spacing = 0;
		String result="";
		try {

			// Computes only when both beans exist and both return true from isValueInvalid();
			// otherwise the result stays empty. The checks use the fields, not the lazy getters,
			// so calling this before any bean getter or bean setter returns an empty string.
			if(highest_temperature_bean!=null&&lowest_temperature_bean!=null&&
					highest_temperature_bean.isValueInvalid()&&lowest_temperature_bean.isValueInvalid()) {
				spacing = Double.parseDouble(highest_temperature_bean.getValue()) - Double.parseDouble(lowest_temperature_bean.getValue());
				// Example: 35.5 and 20.25 give 15.25, which is scaled to 15.2500 and printed as
				// "15.25" because doubleValue() drops the trailing zeros.
				BigDecimal decimal = new BigDecimal(spacing);
				decimal = decimal.setScale(4, RoundingMode.HALF_UP);
				result =decimal.doubleValue()+"";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			result="";
		}

		return result;
	}
	//最高温度与最低温度之间的差值
	public String  getTemperature_spacing(boolean isMeasureUnit) {

		// Passes the unconverted spacing string, the group unit and a precision argument of 3 to
		// MeasureUtils.getDiff, so an empty raw result reaches it unchanged.
		return MeasureUtils.getDiff(isMeasureUnit,unit,getTemperature_spacing(),3);
	}

	public String getUnit() {
		return unit;
	}


	public String getUnit(boolean isMeasureUnit) {
		// "V" in any case and 伏 come back unchanged. Every other unit, including an empty one,
		// goes through MeasureUtils.getMeasureUnit.
		if("V".equalsIgnoreCase(unit) || "伏".equals(unit)){
            return getUnit();
        }
        return MeasureUtils.getMeasureUnit(isMeasureUnit, unit);
    }

	//最高电压与最低电压之间的差值
	public String  getVoltage_spacing() {

		double spacing = 0;
		String result="";

		try {
			// Applies the same gate, arithmetic and rounding as the temperature spacing to the
			// voltage beans.
			if(highest_voltage_bean!=null&&lowest_voltage_bean!=null&&
					highest_voltage_bean.isValueInvalid()&&lowest_voltage_bean.isValueInvalid()) {
				spacing = Double.parseDouble(highest_voltage_bean.getValue()) - Double.parseDouble(lowest_voltage_bean.getValue());
				// Example: 3.3 minus 3.1 is 0.19999999999999973 as a double. BigDecimal keeps that
				// exact binary value, setScale(4, HALF_UP) makes it 0.2000, and concatenation
				// yields "0.2".
				BigDecimal decimal = new BigDecimal(spacing);
				decimal = decimal.setScale(4, RoundingMode.HALF_UP);
				result =decimal.doubleValue()+"";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			result="";
		}

		return result;
	}

	public void setFunctionBatteryInfoBeanArrayList(ArrayList<FunctionBatteryInfoBean> functionBatteryInfoBeanArrayList) {
		this.functionBatteryInfoBeanArrayList = functionBatteryInfoBeanArrayList;
	}

	public void setGroup_title_info(String group_title_info) {
		this.group_title_info = group_title_info;
	}

	public void setGrp_num(int grp_num) {
		this.grp_num = grp_num;
	}

	public void setHighest_temperature(String highest_temperature) {
		this.highest_temperature = highest_temperature;
	}

	/**
	 * Stores the argument and appends it to the special list. Calling this twice leaves both beans
	 * in the list, while only the second stays in the field; the other seven bean setters behave
	 * the same.
	 */
	public void setHighest_temperature_bean(
			FunctionBatteryInfoBean highest_temperature_bean) {
		this.highest_temperature_bean = highest_temperature_bean;
		spcailVoltageAndTemperatureList.add(highest_temperature_bean);
	}

	public void setHighest_temperature_index_bean(
			FunctionBatteryInfoBean highest_temperature_index_bean) {
		this.highest_temperature_index_bean = highest_temperature_index_bean;
		spcailVoltageAndTemperatureList.add(highest_temperature_index_bean);
	}

	public void setHighest_voltage(String  highest_voltage) {
		this.highest_voltage = highest_voltage;
	}

	public void setHighest_voltage_bean(FunctionBatteryInfoBean highest_voltage_bean) {
		this.highest_voltage_bean = highest_voltage_bean;
		spcailVoltageAndTemperatureList.add(highest_voltage_bean);
	}

	public void setHighest_voltage_group_index_bean(
			FunctionBatteryInfoBean highest_voltage_group_index_bean) {
		this.highest_voltage_group_index_bean = highest_voltage_group_index_bean;
		spcailVoltageAndTemperatureList.add(highest_voltage_group_index_bean);
	}

	public void setLowest_temperature(String lowest_temperature) {
		this.lowest_temperature = lowest_temperature;
	}

	public void setLowest_temperature_bean(
			FunctionBatteryInfoBean lowest_temperature_bean) {
		this.lowest_temperature_bean = lowest_temperature_bean;
		spcailVoltageAndTemperatureList.add(lowest_temperature_bean);
	}

	public void setLowest_temperature_index_bean(
			FunctionBatteryInfoBean lowest_temperature_index_bean) {
		this.lowest_temperature_index_bean = lowest_temperature_index_bean;
		spcailVoltageAndTemperatureList.add(lowest_temperature_index_bean);
	}

	public void setLowest_voltage(String  lowest_voltage) {
		this.lowest_voltage = lowest_voltage;
	}

	public void setLowest_voltage_bean(FunctionBatteryInfoBean lowest_voltage_bean) {
		this.lowest_voltage_bean = lowest_voltage_bean;
		spcailVoltageAndTemperatureList.add(lowest_voltage_bean);
	}

	public void setLowest_voltage_group_index_bean(
			FunctionBatteryInfoBean lowest_voltage_group_index_bean) {
		this.lowest_voltage_group_index_bean = lowest_voltage_group_index_bean;
		spcailVoltageAndTemperatureList.add(lowest_voltage_group_index_bean);
	}

	/**
	 * Both limits are always replaced together, since neither has a separate setter.
	 */
	public void setStandarMaxMinValue(String standarMaxValue,String standarMinValue) {
		this.standarMaxValue = standarMaxValue;
		this.standarMinValue = standarMinValue;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
