/*
 * Holds a code, a msg and a list of DataBean entries, each describing one software item for a
 * serial number with Cn and En variants of its name and classific. All members are plain fields
 * behind getters and setters, with no logic beyond storing values.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class QuerySoftNameBySerialNoBean implements Serializable{
    /**
     * Defaults to 0 if never set.
     */
    private int code;
    private String msg;
    /**
     * A list, unlike the single DataBean in QueryMenuListBean; it stays null until set, and
     * getData returns the stored list itself.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static and Serializable, so entries can be created without an outer instance and serialized
     * along with the list.
     */
    public static class DataBean implements Serializable{

        /**
         * The Cn and En fields are stored independently; nothing here keeps them in step, and
         * either may be null.
         */
        private String classificCn;
        private String classificEn;
        /**
         * Each entry carries its own serialNo, and nothing requires entries in one list to share
         * it.
         */
        private String serialNo;
        /**
         * softId is an int and reads 0 when never set, while softPackageId is a String and reads
         * null.
         */
        private int softId;
        private String softNameCn;
        private String softNameEn;
        private String softPackageId;

        public String getClassificCn() {
            return classificCn;
        }

        public String getClassificEn() {
            return classificEn;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public int getSoftId() {
            return softId;
        }

        public String getSoftNameCn() {
            return softNameCn;
        }

        public String getSoftNameEn() {
            return softNameEn;
        }

        public String getSoftPackageId() {
            return softPackageId;
        }

        public void setClassificCn(String classificCn) {
            this.classificCn = classificCn;
        }

        public void setClassificEn(String classificEn) {
            this.classificEn = classificEn;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setSoftId(int softId) {
            this.softId = softId;
        }

        public void setSoftNameCn(String softNameCn) {
            this.softNameCn = softNameCn;
        }

        public void setSoftNameEn(String softNameEn) {
            this.softNameEn = softNameEn;
        }

        public void setSoftPackageId(String softPackageId) {
            this.softPackageId = softPackageId;
        }
    }
}
