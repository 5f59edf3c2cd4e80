package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** The connector's free-upgrade period as the product upgrade query answers it. */
public class ProductUpgradeDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serialNo;
	private String freeEndTime;

	public String getSerialNo() {
		return serialNo;
	}

	public String getFreeEndTime() {
		return freeEndTime;
	}
}
