package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A screen where the user saves diagnosis data under conditions, or looks saved data up by them
 * (subType 1 saves, other values look up). The conditions come with the values to choose from.
 */
public class BasicSaveAndQueryWithConditionBean extends BasicBean {

    private String title = "";
    private String softID = "";
    private int dataType;
    private int subType;
    private int functionType;
    private String dataInfo = "";
    private String help = "";
    private ArrayList<BasicConditionBean> arrCondition = new ArrayList<>();
    private ArrayList<BasicConditionBean> arrOnlineCondition = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSoftID() {
        return softID;
    }

    public void setSoftID(String softID) {
        this.softID = softID;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getSubType() {
        return subType;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public ArrayList<BasicConditionBean> getArrCondition() {
        return arrCondition;
    }

    public void setArrCondition(ArrayList<BasicConditionBean> arrCondition) {
        this.arrCondition = arrCondition;
    }

    public ArrayList<BasicConditionBean> getArrOnlineCondition() {
        return arrOnlineCondition;
    }

    /** One condition: its number, title, how it is entered (conditionAtt), the values to choose from and the preset value. */
    public static class BasicConditionBean extends BasicBean {
        private int sn;
        private String title = "";
        private int conditionAtt;
        private ArrayList<String> arrItem = new ArrayList<>();
        private String strDefault = "";

        public int getSn() {
            return sn;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getConditionAtt() {
            return conditionAtt;
        }

        public ArrayList<String> getArrItem() {
            return arrItem;
        }

        public void setArrItem(ArrayList<String> arrItem) {
            this.arrItem = arrItem;
        }

        public String getStrDefault() {
            return strDefault;
        }
    }
}
