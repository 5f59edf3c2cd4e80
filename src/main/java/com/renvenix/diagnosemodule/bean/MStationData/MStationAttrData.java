/*
 * Labels a list of attribute items with grpText. The list is stored by reference, and toString
 * prints each item through that item's own toString.
 */
package com.renvenix.diagnosemodule.bean.MStationData;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.List;

public class MStationAttrData extends BasicBean {
	private String  grpText; 
	private List<MStationAttrItemData> ds_list;
	
	public List<MStationAttrItemData> getDs_list() {
		return ds_list;
	}
	public String getGrpText() {
		return grpText;
	}
	public void setDs_list(List<MStationAttrItemData> ds_list) {
		this.ds_list = ds_list;
	}
	public void setGrpText(String grpText) {
		this.grpText = grpText;
	}
    @Override
    public String toString() {
        return "MStationAttrData{" +
                "grpText='" + grpText + '\'' +
                ", ds_list=" + ds_list +
                '}';
    }
}
