package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The battery (multi-step) functions of the vehicle software. Passes each screen's data to the
 * screen that listens, answers the software in JSON ({"mode": sub mode, ...}), and keeps what the
 * battery report needs.
 */
public class FuncMultiProgressUtil {

    /** Told of every screen's data the vehicle software sends. */
    public interface IFuncBatteryCallBack {
        void updateDiagnoseData(FunctionBasicBean data);
    }

    private static FuncMultiProgressUtil instance;

    private IFuncBatteryCallBack iFuncBatteryCallBack;
    private boolean webRemote;
    private boolean onLineDTCQuery;

    private BasicSystemStatusBean batterySystemName = new BasicSystemStatusBean();
    private ArrayList<FunctionInfoDataBean> forReporMenuItemDataArrayList = new ArrayList<>();
    private ArrayList<BasicFaultCodeBean> forReportBatteryFaultCodeArrayList = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> forReportBatteryPackDataInfoList = new ArrayList<>();
    private String batteryPackageStreamName = "";
    private HashMap<String, ArrayList<FunctionBatteryInfoBean>> forReportBatteryOthMap = new HashMap<>();
    private ArrayList<FunctionGroupBatterybean> forReportGroupBatteryVoltageArrayList = new ArrayList<>();
    private ArrayList<FunctionGroupBatterybean> forReportGroupBatteryTemperatureArrayList = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> forReportBatteryVoltageDataInfoList = new ArrayList<>();
    private ArrayList<FunctionBatteryInfoBean> forReportBatteryTemperatureDataInfoList = new ArrayList<>();
    private String batteryPackageVoltageStreamName = "";
    private String batteryPackageTemperatureStreamName = "";
    private FunctionBatterySpecialInfo functionBatterySpecialInfo = new FunctionBatterySpecialInfo();

    public static synchronized FuncMultiProgressUtil getInstance() {
        if (instance == null) {
            instance = new FuncMultiProgressUtil();
        }
        return instance;
    }

    public void setiFuncBatteryCallBack(IFuncBatteryCallBack callBack) {
        this.iFuncBatteryCallBack = callBack;
    }

    /** A screen's data from the vehicle software, passed to the screen that listens. */
    public void updateDiagnoseData(FunctionBasicBean data) {
        IFuncBatteryCallBack callBack = iFuncBatteryCallBack;
        if (callBack != null) {
            callBack.updateDiagnoseData(data);
        }
    }

    /** Set while the session is shown remotely. */
    public void setWebRemote(boolean webRemote) {
        this.webRemote = webRemote;
    }

    public boolean isWebRemote() {
        return webRemote;
    }

    /** Set while fault code help is being looked up online. */
    public void setOnLineDTCQuery(boolean onLineDTCQuery) {
        this.onLineDTCQuery = onLineDTCQuery;
    }

    // answers to the vehicle software

    /** A menu item or button with this task id was picked on the sub mode's screen. */
    public void feedBackMenuFunctionJson(String subMode, int taskId) {
        JSONObject json = json(subMode);
        put(json, "task_id", taskId);
        send(json);
    }

    /** A button of a fault code list: kind of action (1 help, 2 clear, ...) on the code at index. */
    public void feedBackDTCJson(String subMode, int type, int index) {
        JSONObject json = json(subMode);
        put(json, "type", type);
        put(json, "index", index);
        send(json);
    }

    /** A special function table: column count (or group) and the task id of the pressed button or row. */
    public void feedBackSpecilFunctionJson(String subMode, int cnts, int taskId) {
        JSONObject json = json(subMode);
        put(json, "cnts", cnts);
        put(json, "task_id", taskId);
        send(json);
    }

    /** The items whose values the screen wants next (indexes); an empty list stops the values. */
    public void feedBackBatteryDSIndexsJson(String subMode, JSONArray indexes) {
        JSONObject json = json(subMode);
        put(json, "ds_indexs", indexes == null ? new JSONArray() : indexes);
        send(json);
    }

    /** An input dialog: type 0 a button at position, 1 a field at position, with the values entered. */
    public void feedBackBatteryMultiInputJson(String subMode, int type, int position, JSONArray values) {
        JSONObject json = json(subMode);
        put(json, "type", type);
        put(json, "position", position);
        put(json, "values", values == null ? new JSONArray() : values);
        send(json);
    }

    private static JSONObject json(String subMode) {
        JSONObject json = new JSONObject();
        put(json, "mode", subMode);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void send(JSONObject json) {
        DiagnoseBusiness.sendJsonFeedback(json.toString());
    }

    // what the battery report needs

    /** The battery management system being diagnosed. */
    public BasicSystemStatusBean getBatterySystemName() {
        return batterySystemName;
    }

    public ArrayList<FunctionInfoDataBean> getForReporMenuItemDataArrayList() {
        return forReporMenuItemDataArrayList;
    }

    public void setForReporMenuItemDataArrayList(ArrayList<FunctionInfoDataBean> list) {
        this.forReporMenuItemDataArrayList = list == null ? new ArrayList<FunctionInfoDataBean>() : list;
    }

    public ArrayList<BasicFaultCodeBean> getForReportBatteryFaultCodeArrayList() {
        return forReportBatteryFaultCodeArrayList;
    }

    public void setForReportBatteryFaultCodeArrayList(ArrayList<BasicFaultCodeBean> list) {
        this.forReportBatteryFaultCodeArrayList = list == null ? new ArrayList<BasicFaultCodeBean>() : list;
    }

    /**
     * Items of a pack screen named name: a pack of type 20 (the pack data) becomes the report's pack
     * list, other types are kept under their name as other checks.
     */
    public void setForReportBatteryPackDataOnePinInfoList(ArrayList<FunctionBatteryInfoBean> infos, int type, String name) {
        ArrayList<FunctionBatteryInfoBean> copy = infos == null ? new ArrayList<FunctionBatteryInfoBean>() : new ArrayList<>(infos);
        if (type == 20) {
            forReportBatteryPackDataInfoList = copy;
            batteryPackageStreamName = name == null ? "" : name;
        } else {
            forReportBatteryOthMap.put(name == null ? "" : name, copy);
        }
    }

    public ArrayList<FunctionBatteryInfoBean> getForReportBatteryPackDataInfoList() {
        return forReportBatteryPackDataInfoList;
    }

    public String getBatteryPackageStreamName() {
        return batteryPackageStreamName;
    }

    public HashMap<String, ArrayList<FunctionBatteryInfoBean>> getForReportBatteryOthMap() {
        return forReportBatteryOthMap;
    }

    /** The groups of a pack: voltage groups (true) or temperature groups (false). */
    public void setForReportGroupBatteryOnePinDsArrayList(ArrayList<FunctionGroupBatterybean> groups, boolean voltage) {
        ArrayList<FunctionGroupBatterybean> copy = groups == null ? new ArrayList<FunctionGroupBatterybean>() : new ArrayList<>(groups);
        if (voltage) {
            forReportGroupBatteryVoltageArrayList = copy;
        } else {
            forReportGroupBatteryTemperatureArrayList = copy;
        }
    }

    public ArrayList<FunctionGroupBatterybean> getForReportGroupBatteryVoltageArrayList() {
        return forReportGroupBatteryVoltageArrayList;
    }

    public ArrayList<FunctionGroupBatterybean> getForReportGroupBatteryTemperatureArrayList() {
        return forReportGroupBatteryTemperatureArrayList;
    }

    /** The cells of a pack sent as one list (protocol 0x0421): voltages (true) or temperatures (false). */
    public void setForReportGroupBatteryOnePinArrayList0421(ArrayList<FunctionBatteryInfoBean> cells, FunctionBatterySpecialInfo info, boolean voltage) {
        ArrayList<FunctionBatteryInfoBean> copy = cells == null ? new ArrayList<FunctionBatteryInfoBean>() : new ArrayList<>(cells);
        if (info != null) {
            functionBatterySpecialInfo = info;
        }
        if (voltage) {
            forReportBatteryVoltageDataInfoList = copy;
            batteryPackageVoltageStreamName = info == null ? "" : info.getVoltage_group_name();
        } else {
            forReportBatteryTemperatureDataInfoList = copy;
            batteryPackageTemperatureStreamName = info == null ? "" : info.getTemperature_group_name();
        }
    }

    public ArrayList<FunctionBatteryInfoBean> getForReportBatteryVoltageDataInfoList() {
        return forReportBatteryVoltageDataInfoList;
    }

    public ArrayList<FunctionBatteryInfoBean> getForReportBatteryTemperatureDataInfoList() {
        return forReportBatteryTemperatureDataInfoList;
    }

    public String getBatteryPackageVoltageStreamName() {
        return batteryPackageVoltageStreamName;
    }

    public String getBatteryPackageTemperatureStreamName() {
        return batteryPackageTemperatureStreamName;
    }

    public FunctionBatterySpecialInfo getFunctionBatterySpecialInfo() {
        return functionBatterySpecialInfo;
    }
}
