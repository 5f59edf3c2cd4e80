/*
 * Holds three strings, serialNo, snState and regDate, for one entry, as a BaseEntity subclass with
 * a plain getter and setter for each.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseEntity;

public class ProductsRegDateDTO extends BaseEntity {
	private static final long serialVersionUID = 3915347426207964865L;
	private String regDate;
	private String serialNo;
	private String snState;
	
	@Override
	public String toString() {
		// Prints the fields in the order serialNo, snState, regDate rather than the order they are
		// declared; a field that was never set prints as null.
		return "ProductsRegDateDTO [serialNo="+serialNo+", snState="+snState+", regDate=" + regDate
				 + "]";
	}

	public String getRegDate() {
		return regDate;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getSnState() {
		return snState;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setSnState(String snState) {
		this.snState = snState;
	}
}
