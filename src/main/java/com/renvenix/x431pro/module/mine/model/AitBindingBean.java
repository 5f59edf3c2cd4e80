/*
 * Response model whose data field carries a list of AitSerialNumberBean entries on top of the
 * BaseResponse2 fields; the list is null until set.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

import java.util.List;

public class AitBindingBean extends BaseResponse2 {
    private List<AitSerialNumberBean> data;

    public List<AitSerialNumberBean> getData() {
        return data;
    }

    public void setData(List<AitSerialNumberBean> data) {
        this.data = data;
    }
}
