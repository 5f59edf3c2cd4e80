/*
 * Assembles diagnosis results into one JSON text, kept in the static cachedJson, and delivers it
 * to other apps by broadcast. buildJsonPayload parses cachedJson, adds or replaces one section
 * chosen by a type number and stores the re-serialized object back, so sections from earlier calls
 * survive. createTestDataReport instead merges freeze frames from systemFreezeDataMap into the
 * fault codes, builds a full report from CarInfo and the status beans, overwrites cachedJson and
 * writes it to a file. sendBroadcastData sends whatever cachedJson holds at that moment, so it
 * belongs after the build calls.
 */
package app.util5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;
import com.renvenix.diagnosemodule.bean.BasicECUInfoBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_IUPRData;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.diagnose.stats.FileUtils;
import prefs.PreferenceHelper;
import util.runtime.CarInfo;

public final class ThirdPartyDataUtil {

    /**
     * Maps a system ID to a system type; createTestDataReport matches keys ignoring case and casts
     * the values to String.
     */
    public static final HashMap systemTypeMap = new HashMap();

    /**
     * Holds the last status list passed to createTestDataReport. These are the same beans, so the
     * freeze-frame merge is visible through this field.
     */
    public static ArrayList<BasicSystemStatusBean> systemStatusList = null;

    public static String sessionTextOne = "";

    public static String sessionTextTwo = "";

    public static String sessionTextThree = "";

    /**
     * Keyed by system ID; going by the cast in createTestDataReport, each value maps a fault code
     * title to that code's freeze-frame beans.
     */
    public static HashMap systemFreezeDataMap = new HashMap();

    /**
     * Shared JSON text: buildJsonPayload reads and extends it, createTestDataReport replaces it,
     * and sendBroadcastData sends it.
     */
    public static String cachedJson = "";

    /**
     * Each call re-parses the whole cached text, so sections accumulate across calls and a
     * repeated type overwrites its own keys; an unknown type leaves the text unchanged.
     */
    public static String buildJsonPayload(Context context, int type, Object payload) {
        JSONObject json = null;
        // When cachedJson is not valid JSON, json stays null; cases 2, 3 and 16 then skip their
        // write, and cachedJson keeps its old text.
        if (TextUtils.isEmpty(cachedJson)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(cachedJson);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        switch (type) {
            // Type 15 records a communication failure: payload is stored as given under
            // cummunicationFailedReasons, together with the serial number from preferences and the
            // plate.
            case 15:
                try {
                    json.put("serialNum", PreferenceHelper.getInstance(context).getString("serialNo"));
                    json.put("cummunicationStatus", 0);
                    json.put("cummunicationFailedReasons", payload);
                    json.put("vehicleLicense", DiagnoseConstants.LICENSEPLATE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                cachedJson = json.toString();
                break;
            // Type 1 handles vehicle information; a payload of any other class leaves cachedJson
            // untouched. A failure inside the try, for example a null ECU list, is swallowed and
            // also leaves it untouched, since cachedJson is assigned last.
            case 1:
                if (payload instanceof EP_VehicleInfo) {
                    try {
                        json.put("serialNum", PreferenceHelper.getInstance(context).getString("serialNo"));
                        json.put("faultCodeLampStatus", ((EP_VehicleInfo) payload).getFaultCodeLampStatus());
                        json.put("clearDTCODO", ((EP_VehicleInfo) payload).getClearDTCODO());
                        json.put("cummunicationStatus", 0);
                        // Protocol defaults to 0xFE (254) when obdCheckProtocal is empty or "FE"
                        // in any case. Otherwise it is parsed as decimal, so "6" gives 6, while
                        // "0A" throws NumberFormatException and aborts this case.
                        int protocolValue = 0xFE;
                        if (!TextUtils.isEmpty(DiagnoseConstants.obdCheckProtocal)
                                && !"FE".equalsIgnoreCase(DiagnoseConstants.obdCheckProtocal)
                        ) {
                            protocolValue = Integer.valueOf(DiagnoseConstants.obdCheckProtocal);
                        }
                        json.put("protocol", protocolValue);
                        json.put("ignitionType", ((EP_VehicleInfo) payload).getIgnition_Type());
                        json.put("vin", DiagnoseConstants.VIN_CODE);
                        json.put("vehicleLicense", DiagnoseConstants.LICENSEPLATE);
                        json.put("sendCount", 1);
                        // Holds one object per ECU, with name and module ID resolved from the ECU
                        // name through AppUtils, plus the ECU's VIN.
                        JSONArray cvnArray = new JSONArray();
                        ArrayList<EP_ECUInfoBean> arrECU = ((EP_VehicleInfo) payload).getArrECU();
                        for (int i = 0; i < arrECU.size(); i++) {
                            JSONObject ecuJson = new JSONObject();
                            ecuJson.put("name", AppUtils.getEcuName(arrECU.get(i).getName()));
                            ecuJson.put("moduleId", AppUtils.getModuleId(arrECU.get(i).getName()));
                            ecuJson.put("VIN", arrECU.get(i).getVIN());
                            // arrCVN and arrCalID are added only when their lists are non-empty,
                            // so consumers must expect these keys to be absent.
                            if (arrECU.get(i).getArrCVN() != null && arrECU.get(i).getArrCVN().size() > 0) {
                                JSONArray cvnItemArray = new JSONArray();
                                for (int k = 0; k < arrECU.get(i).getArrCVN().size(); k++) {
                                    cvnItemArray.put(arrECU.get(i).getArrCVN().get(k));
                                }
                                ecuJson.put("arrCVN", cvnItemArray);
                            }
                            if (arrECU.get(i).getArrCalID() != null && arrECU.get(i).getArrCalID().size() > 0) {
                                JSONArray calIdArray = new JSONArray();
                                for (int k = 0; k < arrECU.get(i).getArrCalID().size(); k++) {
                                    calIdArray.put(arrECU.get(i).getArrCalID().get(k));
                                }
                                ecuJson.put("arrCalID", calIdArray);
                            }
                            cvnArray.put(ecuJson);
                        }
                        try {
                            json.put("cvnCalIdData", cvnArray);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        cachedJson = json.toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            // Type 2 takes a String payload holding JSON with readyStateInfo and supportStateInfo.
            // If supportStateInfo is missing, getString throws after readyStateInfo was already
            // put, and the result is still saved with the old supportStateInfo.
            case 2:
                String stateText = (String) payload;
                try {
                    JSONObject valueJson = new JSONObject(stateText);
                    if (json != null) {
                        try {
                            json.put("readyStateInfo", valueJson.getString("readyStateInfo"));
                            json.put("supportStateInfo", valueJson.getString("supportStateInfo"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        cachedJson = json.toString();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Type 3 rebuilds faultCodeData from scratch on each call. A payload that is not an
            // ArrayList still writes an empty object, clearing the previous fault data.
            case 3:
                JSONObject faultJson = new JSONObject();
                if (payload instanceof ArrayList) {
                    ArrayList list = (ArrayList) payload;
                    try {
                        // count is the list size even when a later element fails its cast and ends
                        // the loop, which leaves faultCode out.
                        faultJson.put("count", list.size());
                        JSONArray faultArray = new JSONArray();
                        boolean hasState10 = false;
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject faultItem = new JSONObject();
                            faultItem.put("sysIDForEP", ((BasicFaultCodeBean) list.get(i)).getSysIDForEP());
                            faultItem.put("title", ((BasicFaultCodeBean) list.get(i)).getTitle());
                            faultItem.put("context", ((BasicFaultCodeBean) list.get(i)).getContext());
                            faultItem.put("status", ((BasicFaultCodeBean) list.get(i)).getStatus());
                            // isHasPermanent becomes 1 when any code's status is exactly the
                            // string "10"; statuses "08", "10", "00" give 1.
                            if ("10".equals(((BasicFaultCodeBean) list.get(i)).getStatus())) {
                                hasState10 = true;
                            }
                            faultArray.put(faultItem);
                        }
                        faultJson.put("faultCode", faultArray);
                        faultJson.put("isHasPermanent", hasState10 ? 1 : 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (json != null) {
                    try {
                        json.put("faultCodeData", faultJson);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    cachedJson = json.toString();
                }
                break;
            // Type 16 handles IUPR counters. iuprData is written only when listIUPR has entries;
            // with an empty or null list, obd_Count and fireCount are dropped and any earlier
            // iuprData stays.
            case 16:
                EP_IUPRData iuprData = (EP_IUPRData) payload;
                JSONObject iuprJson = new JSONObject();
                try {
                    iuprJson.put("obd_Count", iuprData.getObd_Count());
                    iuprJson.put("fireCount", iuprData.getFireCount());
                    List listIUPR = iuprData.getListIUPR();
                    if (listIUPR != null && !listIUPR.isEmpty()) {
                        JSONArray iuprArray = new JSONArray();
                        for (int i = 0; i < listIUPR.size(); i++) {
                            JSONObject iuprItem = new JSONObject();
                            iuprItem.put("abbreviation", ((EP_IUPRData.EP_IUPR) listIUPR.get(i)).getAbbreviation());
                            iuprItem.put("title", ((EP_IUPRData.EP_IUPR) listIUPR.get(i)).getTitle());
                            iuprItem.put("count", ((EP_IUPRData.EP_IUPR) listIUPR.get(i)).getCount());
                            iuprItem.put("successCount", ((EP_IUPRData.EP_IUPR) listIUPR.get(i)).getSuccessCount());
                            iuprItem.put("iuprRate", ((EP_IUPRData.EP_IUPR) listIUPR.get(i)).getIuprRate());
                            iuprArray.put(iuprItem);
                        }
                        iuprJson.put("ep_iupr", iuprArray);
                        if (json != null) {
                            try {
                                json.put("iuprData", iuprJson);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    if (json != null) {
                        cachedJson = json.toString();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        // Returned even when the chosen case failed, so the caller then gets the prior text.
        return cachedJson;
    }

    /**
     * Broadcasts cachedJson with the action cyp_test_data, under an extra of the same name; it is
     * sent even when empty.
     */
    public static void sendBroadcastData(Context context) {
        LaunchLogger.writeLog("HZSThirdPartyDataUtil", "sendDataToThirdParty");
        Intent intent = new Intent();
        intent.setAction("cyp_test_data");
        TextUtils.isEmpty(cachedJson);
        intent.putExtra("cyp_test_data", cachedJson);
        context.sendBroadcast(intent);
    }

    /**
     * Builds the full report into cachedJson and writes it to launch_test_data.txt in PathUtils'
     * data directory, which replaces any sections made by buildJsonPayload. The merge runs first,
     * so each fault code's freeze_list already carries the merged frames. An exception while
     * building the JSON is logged and leaves cachedJson as it was.
     */
    public static void createTestDataReport(Context context, CarInfo carInfo, ArrayList<BasicSystemStatusBean> systemStatusData) {
        LaunchLogger.writeLog("HZSThirdPartyDataUtil", " creat data start DIAGNOSE_TYPE=0");
        // Stored before the merge, so systemStatusList points at the beans that the merge changes.
        systemStatusList = systemStatusData;

        // Copies freeze frames into the matching fault codes' stream lists, matching by system ID
        // and then by code title, both case-insensitive. This changes the beans passed in; frames
        // already present are not added again.
        for (Map.Entry<String, Map<String, Collection<BasicDataStreamBean>>> entry
                : (Set<Map.Entry<String, Map<String, Collection<BasicDataStreamBean>>>>) systemFreezeDataMap.entrySet()) {
            if (systemStatusData != null && systemStatusData.size() > 0) {
                for (int i = 0; i < systemStatusData.size(); i++) {
                    if (systemStatusData.get(i).getSystemID() != null
                            && systemStatusData.get(i).getSystemID().equalsIgnoreCase(entry.getKey())
                    ) {
                        ArrayList<BasicFaultCodeBean> faultCodeBeans = systemStatusData.get(i).getSystemFaultCodeBean();
                        if (faultCodeBeans != null && faultCodeBeans.size() > 0) {
                            for (int j = 0; j < faultCodeBeans.size(); j++) {
                                // A null freeze map skips matching for this system.
                                Map<String, Collection<BasicDataStreamBean>> freezeMap = entry.getValue();
                                if (freezeMap != null) {
                                    for (Map.Entry<String, Collection<BasicDataStreamBean>> freezeEntry : freezeMap.entrySet()) {
                                        if (faultCodeBeans.get(j).getTitle() != null
                                                && faultCodeBeans.get(j).getTitle().equalsIgnoreCase(freezeEntry.getKey())
                                        ) {
                                            // containsAll checks, by the beans' equals, the whole
                                            // freeze collection against the fault code's stream
                                            // list, which must not be null.
                                            if (!faultCodeBeans.get(j).getDataStreamInfoList().containsAll(freezeEntry.getValue())) {
                                                faultCodeBeans.get(j).getDataStreamInfoList().addAll(freezeEntry.getValue());
                                            }
                                            // Only the first freeze title that matches this code
                                            // is applied.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Only the first system whose ID matches the map key receives the frames.
                        break;
                    }
                }
            }
        }

        JSONObject rootJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            rootJson.put("code", "1");
            rootJson.put("message", "\u6210\u529f");

            // A null carInfo throws here and ends in the catch below, with no report.
            dataJson.put("firmware_edition", new obd.report.EmissionReportInfo().getFirmwareVersion(context, carInfo.getSerialNo()));
            dataJson.put("sys_num", carInfo.getSysNum());
            // Only the plate is guarded against null; JSONObject.put removes the key when given a
            // null value, so the other fields can be absent.
            dataJson.put("plate_num", carInfo.getPlate() == null ? "" : carInfo.getPlate());
            dataJson.put("diagnose_start_time", carInfo.getDiag_start_time());
            dataJson.put("update_time", carInfo.getDiag_end_time());
            dataJson.put("bsqlx", carInfo.getTransmission());
            dataJson.put("theme", carInfo.getModel_type());
            dataJson.put("software_version", carInfo.getSoftVersion());
            dataJson.put("mileage", carInfo.getMileage());
            dataJson.put("cj", carInfo.getCarVender());
            dataJson.put("cx", carInfo.getModel());
            dataJson.put("vin", carInfo.getVin());
            dataJson.put("brand", carInfo.getCarName());
            dataJson.put("nk", carInfo.getYear());
            dataJson.put("pfbz", carInfo.getDisplacement());
            dataJson.put("serial_number", carInfo.getSerialNo());
            dataJson.put("address", carInfo.getAddress());
            dataJson.put("lat", carInfo.getLat());
            dataJson.put("lon", carInfo.getLon());

            JSONArray systemArray = new JSONArray();
            // Counts fault codes over all systems for fault_n; two systems with 3 and 1 codes give
            // 4.
            int faultCount = 0;
            if (systemStatusData != null && systemStatusData.size() > 0) {
                for (int i = 0; i < systemStatusData.size(); i++) {
                    JSONObject systemItem = new JSONObject();
                    systemItem.put("system_name", systemStatusData.get(i).getSystemName());
                    systemItem.put("system_id", systemStatusData.get(i).getSystemID());
                    systemItem.put("system_uid", systemStatusData.get(i).getSystemUUID());

                    // system_type is the value of the first systemTypeMap key equal to the system
                    // ID ignoring case, or an empty string; a null ID matches nothing.
                    String systemType = "";
                    Set<String> typeKeys = systemTypeMap.keySet();
                    Iterator<String> iterator = typeKeys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key.equalsIgnoreCase(systemStatusData.get(i).getSystemID())) {
                            systemType = (String) systemTypeMap.get(key);
                            break;
                        }
                    }
                    systemItem.put("system_type", systemType);
                    // Any isNew value other than 1 is reported as 0.
                    systemItem.put("is_new_sys", systemStatusData.get(i).getIsNew() == 1 ? 1 : 0);

                    {
                        ArrayList<BasicDataStreamBean> dataStreamList = systemStatusData.get(i).getDataStreamInfoList();
                        // datastreams is always present, as an empty array when the system has no
                        // streams.
                        JSONArray dataStreamArray = new JSONArray();
                        if (dataStreamList != null && dataStreamList.size() > 0) {
                            for (BasicDataStreamBean item : dataStreamList) {
                                // A stream with sub-items is flattened, so only its sub-items are
                                // emitted. Each gets id "parentId - subId" and a title joining the
                                // parent and sub titles with two spaces; parent id "P1" and sub id
                                // "3" give "P1 - 3".
                                if (item instanceof BasicDataStreamWithSubItemBean) {
                                    ArrayList<BasicDataStreamBean> subItems = ((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream();
                                    String parentTitle = item.getTitle();
                                    String parentId = item.getId();
                                    for (BasicDataStreamBean sub : subItems) {
                                        JSONObject subJson = new JSONObject();
                                        subJson.put("id", parentId + " - " + sub.getId());
                                        subJson.put("title", parentTitle + "  " + sub.getTitle());
                                        subJson.put("unit", sub.getSrcUnit());
                                        subJson.put("value", sub.getSrcValue());
                                        dataStreamArray.put(subJson);
                                    }
                                } else {
                                    JSONObject streamJson = new JSONObject();
                                    streamJson.put("id", item.getId());
                                    streamJson.put("title", item.getTitle());
                                    streamJson.put("unit", item.getSrcUnit());
                                    streamJson.put("value", item.getSrcValue());
                                    dataStreamArray.put(streamJson);
                                }
                            }
                        }
                        systemItem.put("datastreams", dataStreamArray);
                    }

                    // fault codes with their freeze frame data
                    ArrayList<BasicFaultCodeBean> faultCodes = systemStatusData.get(i).getSystemFaultCodeBean();
                    // faultdata is always present, and so is each code's freeze_list, empty when
                    // there is nothing to list.
                    JSONArray faultDataArray = new JSONArray();
                    if (faultCodes != null && faultCodes.size() > 0) {
                        for (int f = 0; f < faultCodes.size(); f++) {
                            faultCount++;
                            JSONObject faultJson = new JSONObject();
                            faultJson.put("code", faultCodes.get(f).getTitle());
                            faultJson.put("description", faultCodes.get(f).getContext());
                            faultJson.put("status", faultCodes.get(f).getStatus());
                            faultJson.put("help", faultCodes.get(f).getHelp());
                            faultJson.put("fault_id", faultCodes.get(f).getId());

                            ArrayList<BasicDataStreamBean> freezeList = faultCodes.get(f).getDataStreamInfoList();
                            // isExitFreeze is a JSON boolean, true when the code has at least one
                            // freeze frame; the list must not be null.
                            faultJson.put("isExitFreeze", freezeList.size() > 0);
                            JSONArray freezeArray = new JSONArray();
                            if (freezeList.size() > 0) {
                                for (int m = 0; m < freezeList.size(); m++) {
                                    JSONObject freezeJson = new JSONObject();
                                    freezeJson.put("freeze_title", freezeList.get(m).getTitle());
                                    freezeJson.put("freeze_value", freezeList.get(m).getSrcValue());
                                    freezeJson.put("freeze_unit", freezeList.get(m).getSrcUnit());
                                    freezeArray.put(freezeJson);
                                }
                            }
                            faultJson.put("freeze_list", freezeArray);
                            faultDataArray.put(faultJson);
                        }
                    }
                    systemItem.put("faultdata", faultDataArray);

                    {
                        JSONArray ecuArray = new JSONArray();
                        ArrayList<BasicECUInfoBean> ecuInfoList = systemStatusData.get(i).getSystemECUInfoBean();
                        // The ECU list is read without a null check, so a null list throws and
                        // ends the report in the catch.
                        if (ecuInfoList.size() > 0) {
                            for (int e = 0; e < ecuInfoList.size(); e++) {
                                JSONObject ecuJson = new JSONObject();
                                ecuJson.put("title", ecuInfoList.get(e).getTitle());
                                ecuJson.put("value", ecuInfoList.get(e).getValue());
                                ecuJson.put("ecuType", ecuInfoList.get(e).getEcuType());
                                ecuJson.put("id", ecuInfoList.get(e).getId());
                                ecuArray.put(ecuJson);
                            }
                        }
                        systemItem.put("ecu_info", ecuArray);
                    }

                    systemArray.put(systemItem);
                }
            }
            dataJson.put("fault_n", faultCount);
            dataJson.put("fault_codes", systemArray);
            rootJson.put("data", dataJson);
            cachedJson = rootJson.toString();
            // The file is overwritten, not appended to, on each report.
            FileUtils.writeStringToFile(cachedJson, PathUtils.getDataDir() + "/launch_test_data.txt", false);
            LaunchLogger.writeLog("HZSThirdPartyDataUtil", " creat data end mThirdPartyData=" + cachedJson);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reaching this point leaves systemStatusList set and the merged frames in place,
            // since both happen before the try.
            LaunchLogger.writeLog("HZSThirdPartyDataUtil", "\u751f\u6210json\u6570\u636e\u5f02\u5e38");
        }
    }
}
