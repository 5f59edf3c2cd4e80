/*
 * Forms the leaf row of the report tree and holds ds_attr, ds_name, ds_unit, ds_val, v_state and
 * v_range as strings. Unlike the attribute and check items it has no index field, and toString
 * prints all six fields.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class MStationReportItemData extends BasicBean  {
	private String ds_attr;
	private String ds_name;
	private String ds_unit;
	private String ds_val;
	private String v_state;
	/**
	 * Kept as a single string; nothing here splits it into bounds or compares ds_val against it.
	 */
	private String v_range;

	public String getDs_attr() {
		return ds_attr;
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
	public String getV_range() {
		return v_range;
	}
	public String getV_state() {
		return v_state;
	}
	public void setDs_attr(String ds_attr) {
		this.ds_attr = ds_attr;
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
	public void setV_range(String v_range) {
		this.v_range = v_range;
	}
	public void setV_state(String v_state) {
		this.v_state = v_state;
	}
    @Override
    public String toString() {
        return "MStationReportItemData{" +
                "ds_attr='" + ds_attr + '\'' +
                ", ds_name='" + ds_name + '\'' +
                ", ds_unit='" + ds_unit + '\'' +
                ", ds_val='" + ds_val + '\'' +
                ", v_state='" + v_state + '\'' +
                ", v_range='" + v_range + '\'' +
                '}';
    }
}
