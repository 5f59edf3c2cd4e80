/*
 * Extends BaseResponse2 with six properties held as plain fields behind getters and setters; only
 * toString and a static serialVersionUID getter do anything beyond storing values.
 */
package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net2.BaseResponse2;

public class QueryCarMenuResult extends BaseResponse2 {
	private static final long serialVersionUID = -2407217813289095599L;
	private String serialNo; // 序列号
	private int softConfId; // 软件配置
	private int lanId; // 语言编号
	private String softConfName;// 软件配置名称
	private String erpCode; // 产品ERP编码
	private List<CommerCarMenu> commerCarMenus; // 软件列表

	@Override
	public String toString() {
		// Wraps the string fields in single quotes and appends the menu list's own toString;
		// serialNo is not printed, and a null field or list prints as null.
		return "QueryCarMenuResult{" + "softConfId=" + softConfId + ", lanId=" + lanId + ", softConfName='" + softConfName + '\'' + ", erpCode='" + erpCode + '\'' + ", commerCarMenus="
				+ commerCarMenus + '}';
	}

	/**
	 * Static, so it can be read without an instance; it returns the fixed value that Java
	 * serialization compares across class versions.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<CommerCarMenu> getCommerCarMenus() {
		return commerCarMenus;
	}

	public String getErpCode() {
		return erpCode;
	}

	public int getLanId() {
		return lanId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public int getSoftConfId() {
		return softConfId;
	}

	public String getSoftConfName() {
		return softConfName;
	}

	public void setCommerCarMenus(List<CommerCarMenu> commerCarMenus) {
		this.commerCarMenus = commerCarMenus;
	}

	public void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	}

	public void setLanId(int lanId) {
		this.lanId = lanId;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setSoftConfId(int softConfId) {
		this.softConfId = softConfId;
	}

	public void setSoftConfName(String softConfName) {
		this.softConfName = softConfName;
	}

}
