package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.bean.BasicAutoDiagnoseBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_DataStreamBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;

import java.util.ArrayList;

/**
 * What the running diagnosis has gathered for the screens and the reports: the systems and their
 * fault codes, the emission check (EP) data, the menus shown beside the screens, the steps of an
 * automatic (spoken) diagnosis, and the default data stream choice. Also sends the small answers
 * the data stream screens give the vehicle software (feedback 82).
 */
public class DiagnoseProcessInfoUtil {

    /** Graph mode of a 0x94 data stream: all items in a grid of graphs. */
    public static final String typeGrapDataStreamFor94_GrapGrid = "1";

    private static DiagnoseProcessInfoUtil instance;

    private ArrayList<BasicSystemStatusBean> arSysData = new ArrayList<>();
    private ArrayList<BasicFaultCodeBean> curSysDTC = new ArrayList<>();
    private ArrayList<BasicFaultCodeBean> arEP_DTC = new ArrayList<>();
    private ArrayList<EP_DataStreamBean> arEP_DataStream = new ArrayList<>();
    private ArrayList<EP_FreezeBean> arEP_Freeze = new ArrayList<>();
    private ArrayList<AbbreviationBean> arEP_IUPR = new ArrayList<>();
    private ArrayList<AbbreviationBean> arEP_ReadyData = new ArrayList<>();
    private EP_VehicleInfo ep_VehicleInfo = new EP_VehicleInfo();
    private boolean epDatastream;
    private boolean showLeftData;
    private ArrayList<BasicSystemStatusBean> arrDataLeftData = new ArrayList<>();
    private ArrayList<BasicMenuBean> funMenu = new ArrayList<>();
    private ArrayList<Integer> arrDefaultSelected = new ArrayList<>();
    private ArrayList<BasicAutoDiagnoseBean> autoDiagnoseData = new ArrayList<>();
    private int autoIndex;
    private String typeGrapDataStreamFor94 = "";

    public static synchronized DiagnoseProcessInfoUtil getInstance() {
        if (instance == null) {
            instance = new DiagnoseProcessInfoUtil();
        }
        return instance;
    }

    // systems

    public ArrayList<BasicSystemStatusBean> getArSysData() {
        return arSysData;
    }

    /** Fault codes of the system being diagnosed. */
    public ArrayList<BasicFaultCodeBean> getCurSysDTC() {
        return curSysDTC;
    }

    /** Forgets the systems, their codes and the emission data of the last vehicle. */
    public void clearAllSystemData() {
        arSysData.clear();
        curSysDTC.clear();
        arrDataLeftData.clear();
        funMenu.clear();
        showLeftData = false;
        clearEPData();
    }

    // emission check

    public ArrayList<BasicFaultCodeBean> getArEP_DTC() {
        return arEP_DTC;
    }

    public ArrayList<EP_DataStreamBean> getArEP_DataStream() {
        return arEP_DataStream;
    }

    public ArrayList<EP_FreezeBean> getArEP_Freeze() {
        return arEP_Freeze;
    }

    public ArrayList<AbbreviationBean> getArEP_IUPR() {
        return arEP_IUPR;
    }

    public ArrayList<AbbreviationBean> getArEP_ReadyData() {
        return arEP_ReadyData;
    }

    public EP_VehicleInfo getEp_VehicleInfo() {
        return ep_VehicleInfo;
    }

    /** Set false when the emission data stream is cleared, so the next stream starts afresh. */
    public void setEPDatastream(boolean epDatastream) {
        this.epDatastream = epDatastream;
    }

    public void clearEPData() {
        arEP_DTC.clear();
        arEP_DataStream.clear();
        arEP_Freeze.clear();
        arEP_IUPR.clear();
        arEP_ReadyData.clear();
        ep_VehicleInfo = new EP_VehicleInfo();
    }

    // the list and menu beside the screens

    public boolean isShowLeftData() {
        return showLeftData;
    }

    public ArrayList<BasicSystemStatusBean> getArrDataLeftData() {
        return arrDataLeftData;
    }

    public ArrayList<BasicMenuBean> getFunMenu() {
        return funMenu;
    }

    // default data stream choice

    /** Numbers of the data stream items the vehicle software ticks at first. */
    public ArrayList<Integer> getArrDefaultSelected() {
        return arrDefaultSelected;
    }

    public void clearDefaultSelected() {
        arrDefaultSelected.clear();
    }

    // automatic (spoken) diagnosis

    public ArrayList<BasicAutoDiagnoseBean> getAutoDiagnoseData() {
        return autoDiagnoseData;
    }

    /** The step of the automatic diagnosis to do next, or null when all are done. */
    public BasicAutoDiagnoseBean getCurrAutoDiangnoseBean() {
        return autoIndex < autoDiagnoseData.size() ? autoDiagnoseData.get(autoIndex) : null;
    }

    /** true while an automatic diagnosis runs and its next step is for a screen of this data type. */
    public boolean ISTordaNixDataType(String dataType) {
        BasicAutoDiagnoseBean bean = getCurrAutoDiangnoseBean();
        return bean != null && dataType != null && dataType.equals(bean.getDataType());
    }

    /** The current step is done. */
    public void addAutoIndex() {
        autoIndex++;
    }

    public void clearAutoDiagData() {
        autoDiagnoseData.clear();
        autoIndex = 0;
    }

    // data stream answers

    public void setTypeGrapDataStreamFor94(String type) {
        this.typeGrapDataStreamFor94 = type;
    }

    /** Sends an answer of a battery data screen (00 00 02, the screen type and the row, or FF FF for back). */
    public void setRefBatDsRet(byte[] data) {
        DiagnoseBusiness.sendFeedback("82", data);
    }

    /** The first row shown of a battery data screen of the given type, so that its values are sent next. */
    public void setFirstPos2RefForBatDS(int firstPosition, int type) {
        setRefBatDsRet(new byte[]{0x00, 0x00, 0x02, (byte) type, (byte) firstPosition});
    }

    /** The data stream items (numbers) whose values the screen wants: 00, count (two bytes), each number in two bytes. */
    public void updateIndexDataStream(ArrayList<Integer> indexes) {
        byte[] data = new byte[3 + indexes.size() * 2];
        data[1] = (byte) (indexes.size() >> 8);
        data[2] = (byte) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            data[3 + i * 2] = (byte) (indexes.get(i) >> 8);
            data[4 + i * 2] = (byte) (int) indexes.get(i);
        }
        DiagnoseBusiness.sendFeedback("82", data);
    }
}
