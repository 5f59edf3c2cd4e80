/*
 * Response carrying the list of HomeListBean pictures plus a showBtnFlag string; toString prints
 * only the list.
 */
package com.renvenix.x431pro.module.mine.model;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;

import java.util.List;

import app.net2.BaseResponse2;

public class HomeListResult extends BaseResponse2 {

    private static final long serialVersionUID = -2407217813289095599L;
    private List<HomeListBean> hotPictures;
    /**
     * Kept as a String, not a boolean; nothing in this class interprets its value.
     */
    private String showBtnFlag;

    @Override
    public String toString() {
        // The label reads homeListBeans although the field is hotPictures, and showBtnFlag is left
        // out of this text.
        return j0_2.appendToString(b0_2.builderOf("HomeListResult{homeListBeans="), this.hotPictures, '}');
    }

    public List<HomeListBean> getHotPictures() {
        return hotPictures;
    }

    public String getShowBtnFlag() {
        return showBtnFlag;
    }

    public void setHotPictures(List<HomeListBean> hotPictures) {
        this.hotPictures = hotPictures;
    }

    public void setShowBtnFlag(String showBtnFlag) {
        this.showBtnFlag = showBtnFlag;
    }
}
