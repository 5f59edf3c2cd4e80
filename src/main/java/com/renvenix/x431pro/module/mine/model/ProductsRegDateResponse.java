/*
 * Wraps a list of ProductsRegDateDTO entries in a BaseResponse2; the getter hands back the stored
 * list itself, which stays null until a list is set.
 */
package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net2.BaseResponse2;

public class ProductsRegDateResponse extends BaseResponse2 {
	private static final long serialVersionUID = -7427408992013994138L;
	private List<ProductsRegDateDTO> productsRegDateDTOs;

	public List<ProductsRegDateDTO> getProductsRegDateDTOs() {
		return productsRegDateDTOs;
	}

	public void setProductsRegDateDTOs(List<ProductsRegDateDTO> productsRegDateDTOs) {
		this.productsRegDateDTOs = productsRegDateDTOs;
	}

}
