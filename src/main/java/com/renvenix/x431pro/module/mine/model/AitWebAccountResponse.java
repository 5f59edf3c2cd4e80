/*
 * Response model whose data field holds one AitWebAccountInfo, added to the BaseResponse2 fields;
 * data is null until set.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

public class AitWebAccountResponse extends BaseResponse2 {
    private AitWebAccountInfo data;

    public AitWebAccountInfo getData() {
        return data;
    }

    public void setData(AitWebAccountInfo data) {
        this.data = data;
    }
}
