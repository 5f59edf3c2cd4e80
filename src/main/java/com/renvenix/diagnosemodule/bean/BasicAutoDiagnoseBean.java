package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * One step of an automatic (spoken) diagnosis: the menu level and screen it applies to, the text
 * to pick there, and other texts that mean the same.
 */
public class BasicAutoDiagnoseBean extends BasicBean {

    private int currLevel;
    private String dataID = "";
    private String parentID = "";
    private String dataType = "";
    private String datasubType = "";
    private int funType;
    private String txt = "";
    private long txt_Type;
    private ArrayList<String> arrStrSameType = new ArrayList<>();

    public void setCurrLevel(int currLevel) {
        this.currLevel = currLevel;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDatasubType(String datasubType) {
        this.datasubType = datasubType;
    }

    public int getFunType() {
        return funType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTxt_Type(long txt_Type) {
        this.txt_Type = txt_Type;
    }

    public ArrayList<String> getArrStrSameType() {
        return arrStrSameType;
    }
}
