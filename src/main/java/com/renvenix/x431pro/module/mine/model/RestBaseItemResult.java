package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

import app.net2.BaseResponse2;

/**
 * One page of the fault-code repair guides found for a search: the page facts and the guides on
 * it.
 */
public class RestBaseItemResult extends BaseResponse2 {
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private PageInfoBean pageInfo;
        private List<DataListBean> dataList;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class PageInfoBean implements Serializable {
            private static final long serialVersionUID = 1L;
            /** The number of guides over all pages. */
            private int totalSize;

            public int getTotalSize() {
                return totalSize;
            }
        }

        public static class DataListBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String dtcId;
            private String title;
            private String content;
            private String createUserName;
            private String createTime;

            public String getDtcId() {
                return dtcId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
