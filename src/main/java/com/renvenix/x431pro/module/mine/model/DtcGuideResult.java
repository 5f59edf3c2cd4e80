/*
 * Response model whose data field holds one CarDtcGuideStateVO on top of BaseResponse2; data is
 * null until set.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class DtcGuideResult extends BaseResponse2 {
    private static final long serialVersionUID = -2407217813289095599L;

    private CarDtcGuideStateVO data;

    public CarDtcGuideStateVO getData() {
        return data;
    }

    public void setData(CarDtcGuideStateVO data) {
        this.data = data;
    }
}
