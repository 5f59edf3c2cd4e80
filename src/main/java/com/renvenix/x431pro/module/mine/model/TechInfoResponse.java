/*
 * Response model whose data field carries one PersonImformationModel, null until set; the getter
 * and setter pass the reference through unchanged.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class TechInfoResponse extends BaseResponse2 {
    private static final long serialVersionUID = 2230884517309528885L;
    private PersonImformationModel data;

    public PersonImformationModel getData() {
        return data;
    }

    public void setData(PersonImformationModel data) {
        this.data = data;
    }
}
