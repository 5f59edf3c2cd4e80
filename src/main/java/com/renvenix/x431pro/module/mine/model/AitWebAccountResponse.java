package com.renvenix.x431pro.module.mine.model;

import app.diag.BaseResponse;

public class AitWebAccountResponse extends BaseResponse {
    /**
     * Null until set. The getter returns the stored object unchanged.
     */
    private AitWebAccountInfo data;

    public AitWebAccountInfo getData() {
        return data;
    }

    public void setData(AitWebAccountInfo data) {
        this.data = data;
    }
}
