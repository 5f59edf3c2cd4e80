/*
 * Serializable record for one picture entry, carrying image, link, function and creator details,
 * two ordering numbers and a list of MenuVirtualDiagSoft entries. It is filled either by the full
 * constructor or by the empty constructor plus setters. No value is checked, defaulted or derived.
 * toString prints only part of this state.
 */
package com.renvenix.x431pro.module.mine.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import java.io.Serializable;
import java.util.List;

public class HomeListBean implements Serializable {
	/**
	 * Pinned so serialized instances stay loadable across compatible class changes; altering it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4983028326846351697L;
	private int picId;
	private String picTitle;
	private String picUrl;
	/**
	 * Kept separate from sortNumber; both are plain ints, and nothing in this class compares or
	 * sorts by either.
	 */
	private int displayOrder;//显示顺序

	private String linkUrl;//链接地址
	private int picGroupid;//组ID
	private String functionName; //功能名称
	private String functionRemark;//功能描述
	private String creater;

	private String createTime;
	private String serialNo;//序列号
	private String picName;//图片名称
	private int sortNumber;//排序编号
	/**
	 * Held by reference as passed in, and getVirtualDiagSofts returns that same list, so edits
	 * made through either side are shared.
	 */
	private List<MenuVirtualDiagSoft> virtualDiagSofts;

	@Override
	public String toString() {
		// Each string field's opening quote sits at the end of its label literal, and the closing
		// quote is passed right after the value; int fields are appended without quotes.
		StringBuilder append = b0_2.builderOf("HomeListBean{picId=").append(this.picId)
				.append(", picTitle='");
		// serialNo, picName, sortNumber and virtualDiagSofts are never passed into this method, so
		// they never appear in its output.
		k0_2.appendAll(append, this.picTitle, '\'', ", picUrl='");
		k0_2.appendAll(append, this.picUrl, '\'', ", displayOrder=");
		append.append(this.displayOrder).append(", linkUrl='");
		k0_2.appendAll(append, this.linkUrl, '\'', ", picGroupid=");
		append.append(this.picGroupid).append(", functionName='");
		k0_2.appendAll(append, this.functionName, '\'', ", functionRemark='");
		k0_2.appendAll(append, this.functionRemark, '\'', ", creater='");
		k0_2.appendAll(append, this.creater, '\'', ", createTime='");
		// createTime is the last field printed, and the closing brace after it ends the text.
		return j0_2.appendToString(append, this.createTime, '\'', '}');
	}

	/**
	 * Leaves every int at 0 and every reference at null, for callers that fill the bean through
	 * setters.
	 */
	public HomeListBean() {

	}

	/**
	 * Takes all fourteen fields in declaration order; several neighbouring parameters share a
	 * type, so swapping two of them, such as serialNo and picName, still compiles.
	 */
	public HomeListBean(int picId, String picTitle, String picUrl,
			int displayOrder, String linkUrl, int picGroupid,
			String functionName, String functionRemark, String creater,
			String createTime, String serialNo, String picName,
			int sortNumber, List<MenuVirtualDiagSoft> virtualDiagSofts) {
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

	public String getCreateTime() {
		return createTime;
	}

	public String getCreater() {
		return creater;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public String getFunctionName() {
		return functionName;
	}

	public String getFunctionRemark() {
		return functionRemark;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public int getPicGroupid() {
		return picGroupid;
	}

	public int getPicId() {
		return picId;
	}

	public String getPicName() {
		return picName;
	}

	public String getPicTitle() {
		return picTitle;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public int getSortNumber() {
		return sortNumber;
	}

	public List<MenuVirtualDiagSoft> getVirtualDiagSofts() {
		return virtualDiagSofts;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setFunctionRemark(String functionRemark) {
		this.functionRemark = functionRemark;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setPicGroupid(int picGroupid) {
		this.picGroupid = picGroupid;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setPicTitle(String picTitle) {
		this.picTitle = picTitle;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setSortNumber(int sortNumber) {
		this.sortNumber = sortNumber;
	}

	public void setVirtualDiagSofts(List<MenuVirtualDiagSoft> virtualDiagSofts) {
		this.virtualDiagSofts = virtualDiagSofts;
	}
}
