package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net2.BaseResponse2;

/** The connectors (products) registered to the signed-in account. */
public class RegisteredProductsResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private List<ProductDTO> productDTOs;

    public List<ProductDTO> getProductDTOs() {
        return productDTOs;
    }
}
