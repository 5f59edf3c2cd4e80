package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** A product (connector) of the signed-in user, as the account service lists it: its serial number. */
public class ProductDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
