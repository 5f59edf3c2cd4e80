/*
 * Pairs a sys_name with its list of MStationReportItemData rows and forms the third level of the
 * report tree, under MStationReportGroupData. toString prints the rows through their own toString.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationReportDSData extends BasicBean  {

	/**
	 * Stored by reference and null until setDs_list is called.
	 */
	private List<MStationReportItemData> ds_list;

	private String sys_name;


	public List<MStationReportItemData> getDs_list() {
		return ds_list;
	}

	public String getSys_name() {
		return sys_name;
	}

	public void setDs_list(List<MStationReportItemData> ds_list) {
		this.ds_list = ds_list;
	}

	public void setSys_name(String sys_name) {
		this.sys_name = sys_name;
	}
    @Override
    public String toString() {
        return "MStationReportDSData{" +
                "sys_name='" + sys_name + '\'' +
                ", ds_list=" + ds_list +
                '}';
    }
}
