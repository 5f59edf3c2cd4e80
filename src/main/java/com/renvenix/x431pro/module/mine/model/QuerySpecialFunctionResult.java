/*
 * Response model carrying a list of hot-picture entries; the setter stores the caller's list
 * reference without copying it, and the list stays null until setHotPictures is called.
 */
package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net2.BaseResponse2;

public class QuerySpecialFunctionResult extends BaseResponse2 {
    private static final long serialVersionUID = -2407217813289095599L;
    private List<SysHotPictureBean> hotPictures;

    public QuerySpecialFunctionResult() {
    }

    public List<SysHotPictureBean> getHotPictures() {
        return hotPictures;
    }

    @Override
    public String toString() {
        // Each element is printed through SysHotPictureBean.toString, and a null list prints as
        // null.
        return "HomeListResult{" +
                "homeListBeans=" + hotPictures +
                '}';
    }

    public void setHotPictures(List<SysHotPictureBean> hotPictures) {
        this.hotPictures = hotPictures;
    }
}
