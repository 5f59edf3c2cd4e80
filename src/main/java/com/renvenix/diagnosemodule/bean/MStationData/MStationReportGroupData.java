/*
 * Forms the second level of the report tree, labelling a list of MStationReportDSData entries with
 * grp_txt. The list is kept by reference, and toString prints nested entries through their own
 * toString.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationReportGroupData extends BasicBean {
	private String  grp_txt; 
	private List<MStationReportDSData> ds_list;
	public List<MStationReportDSData> getDs_list() {
		return ds_list;
	}
	public String getGrp_txt() {
		return grp_txt;
	}
	public void setDs_list(List<MStationReportDSData> ds_list) {
		this.ds_list = ds_list;
	}
	public void setGrp_txt(String grp_txt) {
		this.grp_txt = grp_txt;
	}
    @Override
    public String toString() {
        return "MStationReportGroupData{" +
                "grp_txt='" + grp_txt + '\'' +
                ", ds_list=" + ds_list +
                '}';
    }
}
