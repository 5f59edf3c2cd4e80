package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The system scan (topology) of the vehicle software and the JSON screens that go with it: the
 * systems and their scan state, what the scan screen may offer (button bits), the data stream
 * choice across systems, and the answers the app sends back (JSON or raw feedback frames).
 */
public class SysListTopViewUtils {

    // buttons pressed while a scan runs
    public static final int Ret_IN_SCANNING_STOP = 1;
    public static final int Ret_IN_SCANNING_PAUSE = 2;
    public static final int Ret_IN_SCANNING_BACKUP = 3;

    // getScanedBtnType() bits: buttons offered when the scan has ended
    public static final int SLTOP_CONT = 0x01;
    public static final int SLTOP_OCD = 0x02;

    // getScanModuleButtonType() bits: how a scan may be started
    public static final int SS_SCAN_SELECT = 0x01;
    public static final int SS_SCAN_ALL = 0x02;

    // getBtnTypeInSystemDTC() bits: what a fault code of a system offers
    public static final int SS_TCODE_FRZ = 0x01;
    public static final int SS_TCODE_RDS = 0x02;
    public static final int SS_TCODE_RPG = 0x04;

    // what the system list screen shows
    public static final int UIShowType_SelectItem = 0;
    public static final int UIShowType_CurrScanning = 1;
    public static final int UIShowType_ScannDTCEND = 2;
    public static final int UIShowType_ScannEnd = 3;

    /** Set when the running software is a heavy-duty one. */
    public static boolean isHeavyDuty = false;

    private static SysListTopViewUtils instance;

    private ArrayList<BasicSysListTopSystemInfoBean> arrSysListTopSystemInfo = new ArrayList<>();
    private ArrayList<String> arrTitle = new ArrayList<>();
    private ArrayList<Integer> arrSystemType = new ArrayList<>();
    private ArrayList<BasicSystemStatusBean> aiRepSysInfo = new ArrayList<>();
    private ArrayList<BasicSystemStatusBean> arrMultiSysDSSel = new ArrayList<>();
    private int systemScanStyle;
    private int currentFuncItem;
    private int currScanSn;
    private int sumScanSystemNumber;
    private int scanModuleButtonType = SS_SCAN_SELECT | SS_SCAN_ALL;
    private int scanedBtnType;
    private int btnTypeInSystemDTC;
    private boolean showSystemTopView;
    private boolean dtcFromType115;
    private boolean onLineDTCWithJson;
    private boolean DSSelDSFromJson;
    private boolean hasCoreDS;
    private int maxCombCount = -1;
    private int maxSysCount = -1;
    private int diagSetSelSysIndex = -1;
    private BasicFaultCodeBean dtcForDataStream;
    private String softID_DTC_DS = "";
    private String strAddInfo_DTC_DS = "";
    private String jsondata9B10 = "";

    public static synchronized SysListTopViewUtils getInstance() {
        if (instance == null) {
            instance = new SysListTopViewUtils();
        }
        return instance;
    }

    // answers to the vehicle software

    /** Sends a raw feedback frame of the given type. */
    public void SendByteDataFeedbackMessage(String type, byte[] data) {
        DiagnoseBusiness.sendFeedback(type, data);
    }

    /** Sends a JSON answer, unless this app only mirrors a diagnosis run elsewhere. */
    public void retJson2Diagnose(String json) {
        retJson2Diagnose(json, false);
    }

    /** Sends a JSON answer; force sends it even when this app only mirrors a diagnosis run elsewhere. */
    public void retJson2Diagnose(String json, boolean force) {
        if (force || DiagnoseConstants.getDiagIdentity() != 1) {
            DiagnoseBusiness.sendJsonFeedback(json);
        }
    }

    /** Answers a JSON screen of code mode codeMode and sub mode subMode with sub type subType (0 back). */
    public void retJsonWithCodeModeSubType(int subType, String codeMode, String subMode) {
        JSONObject json = new JSONObject();
        try {
            json.put("code_mode", codeMode);
            json.put("sub_mode", subMode);
            json.put("sub_type", subType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retJson2Diagnose(json.toString());
    }

    /** Back on a JSON screen. */
    public void retDiagKeyBack() {
        retJsonWithCodeModeSubType(0, "", "");
    }

    /** The core data stream button was pressed on the multi-system data stream choice. */
    public void retCoreDSClick() {
        retJsonWithCodeModeSubType(3, "", "");
    }

    /** The data stream items (indexes) chosen in one system. */
    public void retSigSysDSChoice(ArrayList<Integer> indexes) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_type", 1);
            JSONArray list = new JSONArray();
            if (indexes != null) {
                for (Integer index : indexes) {
                    list.put(index);
                }
            }
            json.put("ds_index", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retJson2Diagnose(json.toString());
    }

    /** The data stream items chosen across systems. */
    public void retMultiSysDSChoice(ArrayList<BasicSelectMenuBean> chosen) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_type", 2);
            JSONArray list = new JSONArray();
            if (chosen != null) {
                for (BasicSelectMenuBean item : chosen) {
                    JSONObject ds = new JSONObject();
                    ds.put("sys_id", item.getSys_id());
                    ds.put("ds_index", item.getDiagSn());
                    list.put(ds);
                }
            }
            json.put("data_stream_list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retJson2Diagnose(json.toString());
    }

    /** A button (Ret_IN_SCANNING_) pressed while the scan runs. */
    public void setBtnClickedInScanning(int button) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_type", 4);
            json.put("button", button);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        retJson2Diagnose(json.toString());
    }

    // state of the scan and its screens

    public ArrayList<BasicSysListTopSystemInfoBean> getArrSysListTopSystemInfo() {
        return arrSysListTopSystemInfo;
    }

    /** Names of the system types (groups) of the list, with their type numbers in getArrSystemType(). */
    public ArrayList<String> getArrTitle() {
        return arrTitle;
    }

    public void setArrTitle(ArrayList<String> arrTitle) {
        this.arrTitle = arrTitle;
    }

    public ArrayList<Integer> getArrSystemType() {
        return arrSystemType;
    }

    /** Systems whose fault codes can be sent for an AI analysis. */
    public ArrayList<BasicSystemStatusBean> getAiRepSysInfo() {
        return aiRepSysInfo;
    }

    /** Systems (with their data stream items) offered for the multi-system data stream. */
    public ArrayList<BasicSystemStatusBean> getArrMultiSysDSSel() {
        return arrMultiSysDSSel;
    }

    public int getSystemScanStyle() {
        return systemScanStyle;
    }

    public void setSystemScanStyle(int systemScanStyle) {
        this.systemScanStyle = systemScanStyle;
    }

    public int getCurrentFuncItem() {
        return currentFuncItem;
    }

    public void setCurrentFuncItem(int currentFuncItem) {
        this.currentFuncItem = currentFuncItem;
    }

    /** Number of systems scanned so far. */
    public int getCurrScanSn() {
        return currScanSn;
    }

    public int getSumScanSystemNumber() {
        return sumScanSystemNumber;
    }

    public int getScanModuleButtonType() {
        return scanModuleButtonType;
    }

    public int getScanedBtnType() {
        return scanedBtnType;
    }

    public int getBtnTypeInSystemDTC() {
        return btnTypeInSystemDTC;
    }

    public void setShowSystemTopView(boolean showSystemTopView) {
        this.showSystemTopView = showSystemTopView;
    }

    /** Set when the fault codes shown came from a system scan frame (type 115). */
    public boolean isDtcFromType115() {
        return dtcFromType115;
    }

    /** Set when the fault codes shown came from a JSON screen and have their data online. */
    public boolean isOnLineDTCWithJson() {
        return onLineDTCWithJson;
    }

    /** Set when the data stream choice came from a JSON screen (answered with retSigSysDSChoice). */
    public boolean isDSSelDSFromJson() {
        return DSSelDSFromJson;
    }

    public void setDSSelDSFromJson(boolean DSSelDSFromJson) {
        this.DSSelDSFromJson = DSSelDSFromJson;
    }

    public boolean isHasCoreDS() {
        return hasCoreDS;
    }

    /** Most data stream items that may be chosen together, -1 when the screen decides. */
    public int getMaxCombCount() {
        return maxCombCount;
    }

    /** Most systems that may be chosen together, -1 when the screen decides. */
    public int getMaxSysCount() {
        return maxSysCount;
    }

    /** System chosen at first on the multi-system data stream, -1 for none. */
    public int getDiagSetSelSysIndex() {
        return diagSetSelSysIndex;
    }

    /** The fault code whose data stream is shown, or null. */
    public BasicFaultCodeBean getDtcForDataStream() {
        return dtcForDataStream;
    }

    public String getSoftID_DTC_DS() {
        return softID_DTC_DS;
    }

    public String getStrAddInfo_DTC_DS() {
        return strAddInfo_DTC_DS;
    }

    /** The JSON of the last 0x9B / 0x10 screen. */
    public String getJsondata9B10() {
        return jsondata9B10;
    }
}
