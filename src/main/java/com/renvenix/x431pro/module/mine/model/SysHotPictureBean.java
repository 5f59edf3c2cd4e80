/*
 * Serializable description of one promotional picture: its id, title, image and link addresses,
 * ordering values, group id, linked function name and remark, creator data, a serial number, a
 * picture name and a list of MenuVirtualDiagSoft entries. It is filled either field by field
 * through the setters or all at once through the full constructor, and it is the element type of
 * QuerySpecialFunctionResult's list. Two ordering ints are kept, displayOrder and sortNumber;
 * nothing here sorts by either one.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class SysHotPictureBean implements Serializable {
	private static final long serialVersionUID = -4983028326846351697L;
	private int picId ; //主键图片ID
	private String picTitle;//图片标题
	private String picUrl;//图片地址
	private int displayOrder;//显示顺序
	private String linkUrl;//跳转地址
	private int picGroupid;//轮播图分组id
	private String functionName;//可对接具体功能名称
	private String functionRemark;//具体功能描述
	private String creater;
	private String createTime;
	private String serialNo;
	private String picName;
	/**
	 * Both the constructor and the setter store the caller's list by reference, so later changes
	 * to that list show through this bean.
	 */
	private List<MenuVirtualDiagSoft> virtualDiagSofts;
	private int sortNumber;

	/**
	 * Leaves the ints at 0 and the references null, ready for field-by-field filling through the
	 * setters.
	 */
	public SysHotPictureBean() {
	}

	/**
	 * The parameter order differs from the field order: sortNumber comes before virtualDiagSofts,
	 * so positional callers pass the int thirteenth and the list last.
	 */
	public SysHotPictureBean(int picId, String picTitle, String picUrl, int displayOrder, String linkUrl,
			int picGroupid, String functionName, String functionRemark, String creater, String createTime,
			String serialNo, String picName, int sortNumber, List<MenuVirtualDiagSoft> virtualDiagSofts) {
		this.picId = picId;
		this.picTitle = picTitle;
		this.picUrl = picUrl;
		this.displayOrder = displayOrder;
		this.linkUrl = linkUrl;
		this.picGroupid = picGroupid;
		this.functionName = functionName;
		this.functionRemark = functionRemark;
		this.creater = creater;
		this.createTime = createTime;
		this.serialNo = serialNo;
		this.picName = picName;
		this.sortNumber = sortNumber;
		this.virtualDiagSofts = virtualDiagSofts;
	}

	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public String getPicTitle() {
		return picTitle;
	}

	public void setPicTitle(String picTitle) {
		this.picTitle = picTitle;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getPicGroupid() {
		return picGroupid;
	}

	public void setPicGroupid(int picGroupid) {
		this.picGroupid = picGroupid;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionRemark() {
		return functionRemark;
	}

	public void setFunctionRemark(String functionRemark) {
		this.functionRemark = functionRemark;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public List<MenuVirtualDiagSoft> getVirtualDiagSofts() {
		return virtualDiagSofts;
	}

	public void setVirtualDiagSofts(List<MenuVirtualDiagSoft> virtualDiagSofts) {
		this.virtualDiagSofts = virtualDiagSofts;
	}

	public int getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(int sortNumber) {
		this.sortNumber = sortNumber;
	}


	@Override
	public String toString() {
		// Covers picId through createTime only; serialNo, picName, virtualDiagSofts and sortNumber
		// do not appear in the output.
		return "HomeListBean{" +
				"picId=" + picId +
				", picTitle='" + picTitle + '\'' +
				", picUrl='" + picUrl + '\'' +
				", displayOrder=" + displayOrder +
				", linkUrl='" + linkUrl + '\'' +
				", picGroupid=" + picGroupid +
				", functionName='" + functionName + '\'' +
				", functionRemark='" + functionRemark + '\'' +
				", creater='" + creater + '\'' +
				", createTime='" + createTime + '\'' +
				'}';
	}
}
