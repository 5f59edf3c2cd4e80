package com.renvenix.diagnosemodule.bean.VinListData;

import java.util.ArrayList;
import java.util.List;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * A system's communication set-up for the VIN list upload: bus, pins, protocol, kinds, and the
 * commands to enter, leave, read versions, read codes and live data, and clear codes.
 */
public class BasicSystemInfo extends BasicBean {

    private ArrayList<String> arCMDClearDTC = new ArrayList<>();
    public ArrayList<String> getArCMDClearDTC() {
        return arCMDClearDTC;
    }
    private ArrayList<BasicVinListCmdBean> arCMDEnterSys = new ArrayList<>();
    public ArrayList<BasicVinListCmdBean> getArCMDEnterSys() {
        return arCMDEnterSys;
    }
    private ArrayList<BasicVinListCmdBean> arCMDExitSys = new ArrayList<>();
    public ArrayList<BasicVinListCmdBean> getArCMDExitSys() {
        return arCMDExitSys;
    }
    private ArrayList<BasicVinListCmdBean> arIniVerInfo = new ArrayList<>();
    public ArrayList<BasicVinListCmdBean> getArIniVerInfo() {
        return arIniVerInfo;
    }
    private ArrayList<BasicReadDSInfoBean> arrReadDSInfo = new ArrayList<>();
    public ArrayList<BasicReadDSInfoBean> getArrReadDSInfo() {
        return arrReadDSInfo;
    }
    private ArrayList<BasicReadDTCInfoBean> arrReadDTCInfo = new ArrayList<>();
    public ArrayList<BasicReadDTCInfoBean> getArrReadDTCInfo() {
        return arrReadDTCInfo;
    }
    private ArrayList<BasicVerInfo> arrVersonInfo = new ArrayList<>();
    public ArrayList<BasicVerInfo> getArrVersonInfo() {
        return arrVersonInfo;
    }
    private String biteType;
    public String getBiteType() {
        return biteType;
    }
    private String clearDTCArithID;
    public String getClearDTCArithID() {
        return clearDTCArithID;
    }
    private String communicatePin;
    public String getCommunicatePin() {
        return communicatePin;
    }
    private String connecterType;
    public String getConnecterType() {
        return connecterType;
    }
    private String GGPType;
    public String getGGPType() {
        return GGPType;
    }
    private String protocolType;
    public String getProtocolType() {
        return protocolType;
    }
    private String readDSGGPType;
    public String getReadDSGGPType() {
        return readDSGGPType;
    }
    private String readDTCGGPType;
    public String getReadDTCGGPType() {
        return readDTCGGPType;
    }
    private String sysType;
    public String getSysType() {
        return sysType;
    }
    private String systemID;
    public String getSystemID() {
        return systemID;
    }
    private String systemName;
    public String getSystemName() {
        return systemName;
    }
    private String systemUUID;
    public String getSystemUUID() {
        return systemUUID;
    }
    private String verInfoGGPType;
    public String getVerInfoGGPType() {
        return verInfoGGPType;
    }
    public void setArCMDClearDTC(ArrayList<String> arCMDClearDTC) {
        this.arCMDClearDTC = arCMDClearDTC;
    }
    public void setArCMDEnterSys(ArrayList<BasicVinListCmdBean> arCMDEnterSys) {
        this.arCMDEnterSys = arCMDEnterSys;
    }
    public void setArCMDExitSys(ArrayList<BasicVinListCmdBean> arCMDExitSys) {
        this.arCMDExitSys = arCMDExitSys;
    }
    public void setArIniVerInfo(ArrayList<BasicVinListCmdBean> arIniVerInfo) {
        this.arIniVerInfo = arIniVerInfo;
    }
    public void setArrReadDSInfo(ArrayList<BasicReadDSInfoBean> arrReadDSInfo) {
        this.arrReadDSInfo = arrReadDSInfo;
    }
    public void setArrReadDTCInfo(ArrayList<BasicReadDTCInfoBean> arrReadDTCInfo) {
        this.arrReadDTCInfo = arrReadDTCInfo;
    }
    public void setArrVersonInfo(ArrayList<BasicVerInfo> arrVersonInfo) {
        this.arrVersonInfo = arrVersonInfo;
    }
    public void setBiteType(String biteType) {
        this.biteType = biteType;
    }
    public void setClearDTCArithID(String clearDTCArithID) {
        this.clearDTCArithID = clearDTCArithID;
    }
    public void setCommunicatePin(String communicatePin) {
        this.communicatePin = communicatePin;
    }
    public void setConnecterType(String connecterType) {
        this.connecterType = connecterType;
    }
    public void setGGPType(String GGPType) {
        this.GGPType = GGPType;
    }
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }
    public void setReadDSGGPType(String readDSGGPType) {
        this.readDSGGPType = readDSGGPType;
    }
    public void setReadDTCGGPType(String readDTCGGPType) {
        this.readDTCGGPType = readDTCGGPType;
    }
    public void setSysType(String sysType) {
        this.sysType = sysType;
    }
    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
    public void setSystemUUID(String systemUUID) {
        this.systemUUID = systemUUID;
    }
    public void setVerInfoGGPType(String verInfoGGPType) {
        this.verInfoGGPType = verInfoGGPType;
    }
}
