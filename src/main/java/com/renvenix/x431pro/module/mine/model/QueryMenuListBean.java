/*
 * Holds a code, a msg and a DataBean that pairs a list of QualityMenuDTOBean entries with one
 * QualityMenuQueryBean holding serialNo, swId, swVer, landId and textName. Every nested class is
 * static and Serializable, so instances can be built alone and the nested beans do not block Java
 * serialization of the whole tree. No method does more than store or return a field.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

public class QueryMenuListBean implements Serializable{

    /**
     * Defaults to 0 when unset, unlike QueryCarMenuInfoByFunctionId, whose code starts at -88.
     */
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Both parts default to null, so a caller must check each before reading its members.
     */
    public static class DataBean  implements Serializable{

        private List<QualityMenuDTOBean> qualityMenuDTO;
        private QualityMenuQueryBean qualityMenuQuery;

        public List<QualityMenuDTOBean> getQualityMenuDTO() {
            return qualityMenuDTO;
        }

        public QualityMenuQueryBean getQualityMenuQuery() {
            return qualityMenuQuery;
        }

        public void setQualityMenuDTO(List<QualityMenuDTOBean> qualityMenuDTO) {
            this.qualityMenuDTO = qualityMenuDTO;
        }

        public void setQualityMenuQuery(QualityMenuQueryBean qualityMenuQuery) {
            this.qualityMenuQuery = qualityMenuQuery;
        }

        /**
         * One list entry: a textName with its textIds strings and a parentPackageId, plus a select
         * flag.
         */
        public static class QualityMenuDTOBean  implements Serializable {

            /**
             * The only field here with no counterpart in QualityMenuQueryBean; it starts false and
             * is set through setSelect.
             */
            private boolean select;
            private String parentPackageId;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            private String textName;
            /**
             * getTextIds returns this list itself, so edits made through the getter change the
             * entry.
             */
            private List<String> textIds;

            public String getParentPackageId() {
                return parentPackageId;
            }

            public List<String> getTextIds() {
                return textIds;
            }

            public String getTextName() {
                return textName;
            }

            public void setParentPackageId(String parentPackageId) {
                this.parentPackageId = parentPackageId;
            }

            public void setTextIds(List<String> textIds) {
                this.textIds = textIds;
            }

            public void setTextName(String textName) {
                this.textName = textName;
            }
        }

        public static class QualityMenuQueryBean  implements Serializable {

            /**
             * landId keeps this spelling in its getter and setter, so anything that maps
             * properties by name must use landId.
             */
            private int landId;
            private String serialNo;
            private String swId;
            private String swVer;
            private String textName;

            public int getLandId() {
                return landId;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public String getSwId() {
                return swId;
            }

            public String getSwVer() {
                return swVer;
            }

            public String getTextName() {
                return textName;
            }

            public void setLandId(int landId) {
                this.landId = landId;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public void setSwId(String swId) {
                this.swId = swId;
            }

            public void setSwVer(String swVer) {
                this.swVer = swVer;
            }

            public void setTextName(String textName) {
                this.textName = textName;
            }
        }
    }
}
