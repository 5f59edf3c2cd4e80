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
    public void setArrMut_ex(ArrayList<String> arrMut_ex) {
        this.arrMut_ex = arrMut_ex;
    }
    public void setArrayListODO(ArrayList<Integer> arrayListODO) {
        this.arrayListODO = arrayListODO;
    }
    public void setCurrVIN(String currVIN) {
        this.currVIN = currVIN;
    }
    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }
    public void setDataStreamInfoList(ArrayList<BasicDataStreamBean> dataStreamInfoList) {
        this.dataStreamInfoList = dataStreamInfoList;
    }
    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
    public void setLstProDTCForClearBefore2After(ArrayList<ArrayList<BasicProFaultCodeBean>> lstProDTCForClearBefore2After) {
        this.lstProDTCForClearBefore2After = lstProDTCForClearBefore2After;
    }
    public void setMax_selds(int max_selds) {
        this.max_selds = max_selds;
    }
    public void setMerginFaultCodesList(ArrayList<BasicFaultCodeBean> merginFaultCodesList) {
        this.merginFaultCodesList = merginFaultCodesList;
    }
    public void setMut_type(int mut_type) {
        this.mut_type = mut_type;
    }
    public void setOdoType(int odoType) {
        this.odoType = odoType;
    }
    public void setOnlineFaultCodeList(ArrayList<BasicOnlineCodeLib> onlineFaultCodeList) {
        this.onlineFaultCodeList = onlineFaultCodeList;
    }
    public void setPre_faultCodesList(ArrayList<BasicFaultCodeBean> pre_faultCodesList) {
        this.pre_faultCodesList = pre_faultCodesList;
    }
    public void setSelectDataStreamInfoList(ArrayList<BasicSelectMenuBean> selectDataStreamInfoList) {
        this.selectDataStreamInfoList = selectDataStreamInfoList;
    }
    public void setSystemECUInfoBean(ArrayList<BasicECUInfoBean> systemECUInfoBean) {
        this.systemECUInfoBean = systemECUInfoBean;
    }
    public void setTotleCount(int totleCount) {
        this.totleCount = totleCount;
    }
    public void setAdasSystem(boolean adasSystem) {
        this.adasSystem = adasSystem;
    }
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }
    public void setEntered(boolean entered) {
        this.entered = entered;
    }
    public void setFaultCodeOnline(boolean faultCodeOnline) {
        this.faultCodeOnline = faultCodeOnline;
    }
}
