/*
 * Carries one attribute row: ds_attr, ds_name, ds_unit, ds_val and v_state as strings, plus the
 * int ds_index. The setters store values unchanged, and toString lists every field with the index
 * first.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class MStationAttrItemData extends BasicBean {
	private String ds_attr;
	/**
	 * Defaults to 0 when never set, so from this field alone an unset item cannot be told apart
	 * from one explicitly set to 0.
	 */
	private int ds_index;
	private String ds_name;
	private String ds_unit;
	private String ds_val;
	private String v_state;
	public String getDs_attr() {
		return ds_attr;
	}
	public int getDs_index() {
		return ds_index;
	}
	public String getDs_name() {
		return ds_name;
	}
	public String getDs_unit() {
		return ds_unit;
	}
	public String getDs_val() {
		return ds_val;
	}
	public String getV_state() {
		return v_state;
	}
	public void setDs_attr(String ds_attr) {
		this.ds_attr = ds_attr;
	}
	public void setDs_index(int ds_index) {
		this.ds_index = ds_index;
	}
	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
	}
	public void setDs_unit(String ds_unit) {
		this.ds_unit = ds_unit;
	}
	public void setDs_val(String ds_val) {
		this.ds_val = ds_val;
	}
	public void setV_state(String v_state) {
		this.v_state = v_state;
	}
    @Override
    public String toString() {
        return "MStationAttrItemData{" +
                "ds_index=" + ds_index +
                ", ds_attr='" + ds_attr + '\'' +
                ", ds_name='" + ds_name + '\'' +
                ", ds_unit='" + ds_unit + '\'' +
                ", ds_val='" + ds_val + '\'' +
                ", v_state='" + v_state + '\'' +
                '}';
    }
}
