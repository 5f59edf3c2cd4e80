/*
 * Saves and reads back diagnostic data-stream reports. ReportData holds the serial, software id,
 * language, file name, modify time and the systems with their selected data streams. saveReport
 * turns a ReportData into JSON, Base64-encodes it and writes it under reportDir. parseReport fills
 * a ReportData from an already decoded JSONObject. The existence checks and deletion build their
 * paths the same way, as reportDir plus the name.
 */
package app.util5;

import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import abbi.io.abbisdk.s0_2;
import time.DateFormatter;
import app.diagnose.stats.FileUtils;
import app.util.StringJoiner;

public final class ReportStore {
    /**
     * Created on the first getInstance call and kept for later calls.
     */
    public static ReportStore instance = null;
    /**
     * Computed once at class load; every file path here is this prefix concatenated with a name.
     */
    public static final String reportDir = PathUtils.resolveDir(PathUtils.getBaseDir(), "");

    public ReportStore() {
        new ArrayList<>();
    }

    /**
     * flow_list holds the system entries, exposed as getArrDS and setArrDS. arrSysID and arrDSID
     * hold ids collected by parseReport. A modify_time of 0 or an empty file_name means unset, and
     * saveReport fills them in.
     */
    public static final class ReportData implements Serializable {
        private ArrayList<BasicSystemStatusBean> flow_list = new ArrayList();
        private String language;
        private String sn;
        private String soft_id;
        private String file_name = "";
        private ArrayList<String> arrSysID = new ArrayList();
        private ArrayList<ArrayList<String>> arrDSID = new ArrayList();
        private long modify_time = 0;

        public ArrayList<BasicSystemStatusBean> getArrDS() {
            return this.flow_list;
        }

        public ArrayList<ArrayList<String>> getArrDSID() {
            return this.arrDSID;
        }

        public ArrayList<String> getArrSysID() {
            return this.arrSysID;
        }

        public String getFile_name() {
            return this.file_name;
        }

        public String getLanguage() {
            return this.language;
        }

        public long getModify_time() {
            return this.modify_time;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSoft_id() {
            return this.soft_id;
        }

        public void setArrDS(ArrayList<BasicSystemStatusBean> flow_list) {
            this.flow_list = flow_list;
        }

        public void setArrDSID(ArrayList<ArrayList<String>> arrDSID) {
            this.arrDSID = arrDSID;
        }

        public void setArrSysID(ArrayList<String> arrSysID) {
            this.arrSysID = arrSysID;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setModify_time(long modify_time) {
            this.modify_time = modify_time;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSoft_id(String soft_id) {
            this.soft_id = soft_id;
        }
    }

    /**
     * Checks the same path form as isReportSaved, through a different helper.
     */
    public static boolean isFileSaved(String name) {
        return FileUtils.exists(reportDir + name + "");
    }

    /** Deletes the saved record file of that name. */
    public static void deleteRecordFile(String name) {
        FileUtils.delete(reportDir + name);
    }

    public static ReportStore getInstance() {
        if (instance == null) {
            instance = new ReportStore();
        }
        return instance;
    }

    /**
     * Each key is optional, so a missing key leaves its field as it was. Parsed entries are
     * appended to the existing lists without clearing them, so parsing twice into one ReportData
     * duplicates them. A JSONException stops parsing partway, leaves reportData partly filled, and
     * is only printed.
     */
    public static void parseReport(JSONObject json, ReportData reportData) {
        try {
            JSONArray array;
            int n;
            if (json.has("")) {
                reportData.setSn(json.getString(""));
            }
            if (json.has("modify_time")) {
                reportData.setModify_time(json.getLong("modify_time"));
            }
            if (json.has("file_name")) {
                reportData.setFile_name(json.getString("file_name"));
            }
            if (json.has("language")) {
                reportData.setLanguage(json.getString("language"));
            }
            if (json.has("soft_id")) {
                reportData.setSoft_id(json.getString("soft_id"));
            }
            if (json.has("")) {
                array = json.getJSONArray("");
                n = 0;
                while (n < array.length()) {
                    // Each system becomes a BasicSysListTopSystemInfoBean, which the list of
                    // BasicSystemStatusBean accepts as its subtype.
                    BasicSysListTopSystemInfoBean basicSysListTopSystemInfoBean = new BasicSysListTopSystemInfoBean();
                    JSONObject systemJson = array.getJSONObject(n);
                    if (systemJson.has("")) {
                        basicSysListTopSystemInfoBean.setSystemID(systemJson.getString(""));
                        reportData.getArrSysID().add(systemJson.getString(""));
                    }
                    if (systemJson.has("sys_title")) {
                        basicSysListTopSystemInfoBean.setSystemName(systemJson.getString("sys_title"));
                    }
                    // Defaults to an empty string, so every flow bean gets an abbreviation even
                    // when the system has none.
                    String systemAbbr = "";
                    if (systemJson.has("")) {
                        systemAbbr = systemJson.getString("");
                        basicSysListTopSystemInfoBean.setAbbrSystem(systemAbbr);
                    }
                    if (systemJson.has("flow_list")) {
                        JSONArray flowArray = systemJson.getJSONArray("flow_list");
                        ArrayList flowIds = new ArrayList();
                        for (int j = 0; j < flowArray.length(); j++) {
                            JSONObject flowJson = flowArray.getJSONObject(j);
                            BasicSelectMenuBean basicSelectMenuBean = new BasicSelectMenuBean();
                            // Restored flows are marked checked because saveReport writes only
                            // checked flows; a save and parse round trip keeps them selected.
                            basicSelectMenuBean.setCheck(true);
                            basicSelectMenuBean.setSysAbbr(systemAbbr);
                            if (flowJson.has("flow_text_id")) {
                                basicSelectMenuBean.setId(flowJson.getString("flow_text_id"));
                                flowIds.add(flowJson.getString("flow_text_id"));
                            }
                            if (flowJson.has("flow_name")) {
                                basicSelectMenuBean.setTitle(flowJson.getString("flow_name"));
                            }
                            if (flowJson.has("flow_unit")) {
                                basicSelectMenuBean.setUnit(flowJson.getString("flow_unit"));
                            }
                            basicSysListTopSystemInfoBean.getSelectDataStreamInfoList().add(basicSelectMenuBean);
                        }
                        // One id list is added only for systems that have flow_list, so arrDSID
                        // can be shorter than arrSysID and arrDS, and their indexes need not line
                        // up.
                        reportData.getArrDSID().add(flowIds);
                    }
                    reportData.getArrDS().add(basicSysListTopSystemInfoBean);
                    n++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The existence check mirrors isFileSaved, using s0_2.fileExists on a path built by
     * StringJoiner.
     */
    public static boolean isReportSaved(String file_name) {
        return s0_2.fileExists(StringJoiner.join(new StringBuilder(), reportDir, file_name, ""));
    }

    /**
     * Returns false for null input or a JSON error, and otherwise the result of
     * FileUtils.writeFile. Before writing, it sets file_name and modify_time on the passed
     * ReportData, so the caller sees the name that was used.
     */
    public static boolean saveReport(ReportData reportData) {
        if (reportData == null) {
            return false;
        }
        String file_name = reportData.getFile_name();
        if (TextUtils.isEmpty(file_name)) {
            // Without a name, the current time formatted by DateFormatter is used, with every '-',
            // ':' and ' ' removed.
            file_name = DateFormatter.format("YYYY-MM-DD hh:mm:ss").replace("-", "").replace(":", "").replace(" ", "");
        }
        // A zero modify time is treated as unset and replaced with the current epoch milliseconds.
        if (reportData.getModify_time() == 0) {
            reportData.setModify_time(System.currentTimeMillis());
        }
        reportData.setFile_name(file_name);
        JSONObject json = new JSONObject();
        try {
            json.put("", reportData.getSn());
            json.put("soft_id", reportData.getSoft_id());
            json.put("modify_time", reportData.getModify_time());
            json.put("file_name", reportData.getFile_name());
            json.put("language", reportData.getLanguage());
            JSONObject systemJson;
            JSONArray flowArray;
            JSONObject flowJson;
            JSONArray systemArray = new JSONArray();
            int i = 0;
            while (true) {
                if (i >= reportData.getArrDS().size()) {
                    break;
                }
                BasicSystemStatusBean basicSystemStatusBean = reportData.getArrDS().get(i);
                systemJson = new JSONObject();
                systemJson.put("", basicSystemStatusBean.getSystemID());
                // Only BasicSysListTopSystemInfoBean entries carry an abbreviation.
                if (basicSystemStatusBean instanceof BasicSysListTopSystemInfoBean) {
                    systemJson.put("", ((BasicSysListTopSystemInfoBean) basicSystemStatusBean).getAbbrSystem());
                }
                systemJson.put("sys_title", basicSystemStatusBean.getSystemName());
                int size = basicSystemStatusBean.getSelectDataStreamInfoList().size();
                flowArray = new JSONArray();
                for (int i2 = 0; i2 < size; i2++) {
                    BasicSelectMenuBean basicSelectMenuBean = basicSystemStatusBean.getSelectDataStreamInfoList().get(i2);
                    // Unchecked flows are dropped, so the file keeps only the selected data
                    // streams of each system.
                    if (basicSelectMenuBean.isCheck()) {
                        flowJson = new JSONObject();
                        flowJson.put("flow_text_id", basicSelectMenuBean.getId());
                        flowJson.put("flow_name", basicSelectMenuBean.getTitle());
                        flowJson.put("flow_unit", basicSelectMenuBean.getUnit());
                        flowArray.put(flowJson);
                    }
                }
                systemJson.put("flow_list", flowArray);
                systemArray.put(systemJson);
                i++;
            }
            json.put("", systemArray);
            String jsonText = json.toString();
            // The report is written Base64-encoded; an encoding failure leaves it empty
            String encoded = "";
            if (jsonText != null) {
                try {
                    // Flag 2 is Base64.NO_WRAP, so the encoded report is one line with no line
                    // breaks.
                    encoded = new String(Base64.encode(jsonText.getBytes("utf-8"), 2), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The file is named only by the report's file_name under reportDir.
            return FileUtils.writeFile(encoded, reportDir + file_name + "");
        } catch (JSONException e1) {
            // Nothing is written when building the JSON fails.
            e1.printStackTrace();
            return false;
        }
    }
}
