/*
 * Response model whose data field holds a list of GuideHistoryVO records; the getter and setter
 * pass the list reference through unchanged, and it stays null until set.
 */
package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net2.BaseResponse2;

public class RestBaseResult extends BaseResponse2 {
    private static final long serialVersionUID = -2407217813289095599L;
    private List<GuideHistoryVO> data;

    public RestBaseResult() {
    }

    public List<GuideHistoryVO> getData() {
        return data;
    }

    public void setData(List<GuideHistoryVO> data) {
        this.data = data;
    }
}
