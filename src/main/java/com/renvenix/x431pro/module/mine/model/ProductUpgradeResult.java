/*
 * Adds a single ProductUpgradeDTO to the fields BaseResponse2 holds; it stays null until
 * setProductUpgradeInfo stores one.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class ProductUpgradeResult extends BaseResponse2 {
	private static final long serialVersionUID = -7299737040670890753L;
	private ProductUpgradeDTO productUpgradeInfo;

	public ProductUpgradeDTO getProductUpgradeInfo() {
		return productUpgradeInfo;
	}

	public void setProductUpgradeInfo(ProductUpgradeDTO productUpgradeInfo) {
		this.productUpgradeInfo = productUpgradeInfo;
	}

}
