/*
 * Tops a four-level report tree: a check_result string plus a list of MStationReportGroupData,
 * each holding MStationReportDSData entries that in turn hold MStationReportItemData rows.
 * toString recurses through every level via the list and element toString methods.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationReportData extends BasicBean {
	private String  check_result; 
	private List<MStationReportGroupData> grp_list;
	public String getCheck_result() {
		return check_result;
	}
	public List<MStationReportGroupData> getGrp_list() {
		return grp_list;
	}
	public void setCheck_result(String check_result) {
		this.check_result = check_result;
	}
	public void setGrp_list(List<MStationReportGroupData> grp_list) {
		this.grp_list = grp_list;
	}
    @Override
    public String toString() {
        return "MStationReportData{" +
                "check_result='" + check_result + '\'' +
                ", grp_list=" + grp_list +
                '}';
    }
}
