/*
 * Holds one named function reading as a string value and unit, and renders it for display by
 * sending non-volt units through MeasureUtils for the chosen measurement system. The volt and
 * empty-unit checks run first, and funType then chooses between difference conversion and plain
 * value conversion.
 */
package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.MeasureUtils;

public class FunctionInfoDataBean extends FunctionBasicBean {

	private String name;
	private String unit;
	private String value;
	private String txt_id;
	private int funType=0x0;
	
	/**
	 * A null name gives "null:".
	 */
	public String getReportName()
	{
		return name+ ":";
	}
	
	public int getFunType() {
		return funType;
	}

	public String getName() {
		return name;
	}

	public String getTxt_id() {
		return txt_id;
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * Unlike the battery group bean, an empty unit is also returned as is here rather than passed
	 * to MeasureUtils.
	 */
	public String getUnit(boolean isMeasureUnit) {
		if("V".equalsIgnoreCase(unit) || "伏".equals(unit) || TextUtils.isEmpty(unit)){
            return getUnit();
        }
        return MeasureUtils.getMeasureUnit(isMeasureUnit, unit);
    }


	public String getValue(){
		return value;
	}
	public String getValueAndUnit(){
		return value+unit;
	}
	
	public String getValueAndUnit(boolean isMeasureUnit){
		return getValue(isMeasureUnit)+getUnit(isMeasureUnit);
    }
	
	public String getValue(boolean isMeasureUnit){
		if("V".equalsIgnoreCase(unit) || "伏".equals(unit)){
			return getValue();
		}
		else if(TextUtils.isEmpty(unit)){
			return getValue();
		}else if(funType==-16){
			return MeasureUtils.getDiff(isMeasureUnit, unit, value,3);
		}
		return MeasureUtils.getMeasureValue(isMeasureUnit, unit, value);
	}

	public boolean isNullBean() {
		return isNullBean;
	}


	public boolean isValueEmpty() {
		// The null check comes first, so value.trim() never runs on null; whitespace-only values
		// also count as empty.
		return TextUtils.isEmpty(value)||NULL_VALUE.equals(value)||TextUtils.isEmpty(value.trim());
	}
	public void setFunType(int funType) {
		this.funType = funType;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	private boolean isNullBean;

	public void setNullBean(boolean isNullBean) {
		this.isNullBean = isNullBean;
	}

	public void setTxt_id(String txt_id) {
		this.txt_id = txt_id;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public static final String NULL_VALUE = "";
}
