package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * One fault code as the vehicle software reports it: code (title), description (context), status,
 * help text or file, and the ISO form of code and description. staus_forCompare marks the code in a
 * before/after comparison of two scans.
 */
public class BasicFaultCodeBean extends BasicBean {

    /** staus_forCompare: the code is only in the later scan. */
    public static final int FAULTCODE_NEW = 1;
    /** staus_forCompare: the code was in the earlier scan and is gone. */
    public static final int FAULTCODE_CLEAR = 2;
    /** staus_forCompare: the code is in both scans. */
    public static final int FAULTCODE_BOTH_HAVE = 3;


    private String context = "";
    public void setContext(String context) {
        this.context = context;
    }
    private String help = "";
    public void setHelp(String help) {
        this.help = help;
    }
    private String id;
    public void setId(String id) {
        this.id = id;
    }
    private boolean showISO;
    public void setShowISO(boolean showISO) {
        this.showISO = showISO;
    }
    private String status = "";
    public void setStatus(String status) {
        this.status = status;
    }
    private String title = "";
    public void setTitle(String title) {
        this.title = title;
    }
    private String translateContent;
    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }
    /** Shows the values of other (the code as read under another condition) in this row. */
    public void CopyDTCValue(BasicFaultCodeBean other) {
        if (other == null) {
            return;
        }
        title = other.title;
        context = other.context;
        status = other.status;
        help = other.help;
        id = other.id;
        titleISO = other.titleISO;
        contextISO = other.contextISO;
        onlineArgs = other.onlineArgs;
        helpIsHtml = other.helpIsHtml;
        helpIsPath = other.helpIsPath;
        dtcBtnType = other.dtcBtnType;
        freeze = other.freeze;
        sysIDForEP = other.sysIDForEP;
        translateContent = other.translateContent;
    }
    public String getContext() {
        return context;
    }
    private String contextISO;
    public String getContextISO() {
        return contextISO;
    }
    private ArrayList<BasicDataStreamBean> dataStreamInfoList = new ArrayList<>();
    public ArrayList<BasicDataStreamBean> getDataStreamInfoList() {
        return dataStreamInfoList;
    }
    private int dtcBtnType;
    public int getDtcBtnType() {
        return dtcBtnType;
    }
    public String getHelp() {
        return help;
    }
    public String getId() {
        return id;
    }
    private String onlineArgs = "";
    public String getOnlineArgs() {
        return onlineArgs;
    }
    private String preStatus;
    public String getPreStatus() {
        return preStatus;
    }
    public String getStatus() {
        return status;
    }
    private String sysIDForEP;
    public String getSysIDForEP() {
        return sysIDForEP;
    }
    public String getTitle() {
        return title;
    }
    private String titleISO;
    public String getTitleISO() {
        return titleISO;
    }
    public String getTranslateContent() {
        return translateContent;
    }
    private int staus_forCompare;
    public int getstaus_forCompare() {
        return staus_forCompare;
    }
    private boolean freeze;
    public boolean hasFreeze() {
        return freeze;
    }
    private boolean canChangeISO;
    public boolean isCanChangeISO() {
        return canChangeISO;
    }
    private boolean choiced;
    public boolean isChoiced() {
        return choiced;
    }
    private boolean helpIsHtml;
    public boolean isHelpIsHtml() {
        return helpIsHtml;
    }
    private boolean helpIsPath;
    public boolean isHelpIsPath() {
        return helpIsPath;
    }
    public boolean isShowISO() {
        return showISO;
    }

    public void setstaus_forCompare(int staus_forCompare) {
        this.staus_forCompare = staus_forCompare;
    }
    public void setDataStreamInfoList(ArrayList<BasicDataStreamBean> dataStreamInfoList) {
        this.dataStreamInfoList = dataStreamInfoList;
    }
    public void setChoiced(boolean choiced) {
        this.choiced = choiced;
    }
}
