/*
 * Response wrapper whose only added state is the data list of serial-number records, stored and
 * returned exactly as passed in.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net2.BaseResponse2;

import java.util.List;

public class FlashBindBean extends BaseResponse2 {
    private List<FlashSeriaNumberBean> data;

    public List<FlashSeriaNumberBean> getData() {
        return data;
    }

    public void setData(List<FlashSeriaNumberBean> data) {
        this.data = data;
    }
}
