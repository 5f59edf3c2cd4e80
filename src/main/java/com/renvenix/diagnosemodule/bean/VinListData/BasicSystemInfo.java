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
    public void setCommunicatePin(String communicatePin) {
        this.communicatePin = communicatePin;
    }
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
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
}
