package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * One system of the vehicle with what a scan found: name and ids, fault codes (now, before and
 * merged), ECU information, data stream choices, odometer values, and the flags the screens use.
 */
public class BasicSystemStatusBean extends BasicBean {

    private boolean isAdd;
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
    private ArrayList<BasicFaultCodeBean> systemFaultCodeBean = new ArrayList<>();
    public void setSystemFaultCodeBean(ArrayList<BasicFaultCodeBean> systemFaultCodeBean) {
        this.systemFaultCodeBean = systemFaultCodeBean;
    }
    private String systemName;
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
    private ArrayList<String> arrMut_ex = new ArrayList<>();
    public ArrayList<String> getArrMut_ex() {
        return arrMut_ex;
    }
    private ArrayList<Integer> arrayListODO = new ArrayList<>();
    public ArrayList<Integer> getArrayListODO() {
        return arrayListODO;
    }
    private String currVIN;
    public String getCurrVIN() {
        return currVIN;
    }
    private int currentNum;
    public int getCurrentNum() {
        return currentNum;
    }
    private ArrayList<BasicDataStreamBean> dataStreamInfoList = new ArrayList<>();
    public ArrayList<BasicDataStreamBean> getDataStreamInfoList() {
        return dataStreamInfoList;
    }
    public boolean getIsAdd() {
        return isAdd;
    }
    private int isNew;
    public int getIsNew() {
        return isNew;
    }
    private ArrayList<ArrayList<BasicProFaultCodeBean>> lstProDTCForClearBefore2After = new ArrayList<>();
    public ArrayList<ArrayList<BasicProFaultCodeBean>> getLstProDTCForClearBefore2After() {
        return lstProDTCForClearBefore2After;
    }
    private int max_selds;
    public int getMax_selds() {
        return max_selds;
    }
    private ArrayList<BasicFaultCodeBean> merginFaultCodesList = new ArrayList<>();
    public ArrayList<BasicFaultCodeBean> getMerginFaultCodesList() {
        return merginFaultCodesList;
    }
    private int mut_type;
    public int getMut_type() {
        return mut_type;
    }
    private int odoType;
    public int getOdoType() {
        return odoType;
    }
    private ArrayList<BasicOnlineCodeLib> onlineFaultCodeList = new ArrayList<>();
    public ArrayList<BasicOnlineCodeLib> getOnlineFaultCodeList() {
        return onlineFaultCodeList;
    }
    private ArrayList<BasicFaultCodeBean> pre_faultCodesList = new ArrayList<>();
    public ArrayList<BasicFaultCodeBean> getPre_faultCodesList() {
        return pre_faultCodesList;
    }
    private ArrayList<BasicSelectMenuBean> selectDataStreamInfoList = new ArrayList<>();
    public ArrayList<BasicSelectMenuBean> getSelectDataStreamInfoList() {
        return selectDataStreamInfoList;
    }
    private ArrayList<BasicECUInfoBean> systemECUInfoBean = new ArrayList<>();
    public ArrayList<BasicECUInfoBean> getSystemECUInfoBean() {
        return systemECUInfoBean;
    }
    public ArrayList<BasicFaultCodeBean> getSystemFaultCodeBean() {
        return systemFaultCodeBean;
    }
    private String systemID;
    public String getSystemID() {
        return systemID;
    }
    public String getSystemName() {
        return systemName;
    }
    private String systemUUID;
    public String getSystemUUID() {
        return systemUUID;
    }
    private int totleCount;
    public int getTotleCount() {
        return totleCount;
    }
    private boolean adasSystem;
    public boolean isAdasSystem() {
        return adasSystem;
    }
    private boolean canClick;
    public boolean isCanClick() {
        return canClick;
    }
    private boolean cleared;
    public boolean isCleared() {
        return cleared;
    }
    private boolean entered;
    public boolean isEntered() {
        return entered;
    }
    private boolean faultCodeOnline;
    public boolean isFaultCodeOnline() {
        return faultCodeOnline;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }
    public void setSystemUUID(String systemUUID) {
        this.systemUUID = systemUUID;
    }
    public void setDataStreamInfoList(ArrayList<BasicDataStreamBean> dataStreamInfoList) {
        this.dataStreamInfoList = dataStreamInfoList;
    }
    public void setPre_faultCodesList(ArrayList<BasicFaultCodeBean> pre_faultCodesList) {
        this.pre_faultCodesList = pre_faultCodesList;
    }
    public void setAdasSystem(boolean adasSystem) {
        this.adasSystem = adasSystem;
    }
}
