/*
 * Response holding, in its data field, a list of GuideHistoryVO entries, each pairing a numeric
 * dtcId with a title.
 */
package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net2.BaseResponse2;

public class GuideHistoryRankResult extends BaseResponse2 {

    private static final long serialVersionUID = -2407217813289095599L;
    private List<GuideHistoryVO> data;

    public List<GuideHistoryVO> getData() {
        return data;
    }

    public void setData(List<GuideHistoryVO> data) {
        this.data = data;
    }
}
