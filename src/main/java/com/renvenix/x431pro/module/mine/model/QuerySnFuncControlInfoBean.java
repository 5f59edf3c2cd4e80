package com.renvenix.x431pro.module.mine.model;

import java.util.List;

import app.net2.BaseResponse2;

/** The functions switched on for a device serial (data lists their control codes). */
public class QuerySnFuncControlInfoBean extends BaseResponse2 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String funcControlCode;

        public String getFuncControlCode() {
            return funcControlCode;
        }
    }
}
