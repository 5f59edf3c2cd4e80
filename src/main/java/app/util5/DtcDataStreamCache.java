/*
 * Stores and looks up diagnostic data-stream records as JSON files, each record tied to one fault
 * code and one system. enable builds the in-memory record for the current session from the
 * diagnose module's shared state. load reads one file into a DtcRecord through fillRecord, and
 * findRecords runs load over the .DAT files of a directory and keeps those that match the given
 * filters. The singleton holds the enabled flag and the current record, while the static readers
 * keep no state between calls.
 */
package app.util5;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose.stats.FileUtils;

public final class DtcDataStreamCache {
    /**
     * Both paths hang off the PathUtils root, and tempDir is built from dtcDataStreamDir, which
     * static initialisation in field order sets first.
     */
    public static final String dtcDataStreamDir = PathUtils.buildPath(PathUtils.getRootPath(), "dtc_ds");
    public static final String tempDir = PathUtils.buildPath(DtcDataStreamCache.dtcDataStreamDir, "temp");

    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    public static DtcDataStreamCache instance = null;
    public DtcRecord record = null;
    public boolean enabled = false;

    public interface DataMarker {
    }

    public static DtcDataStreamCache getInstance() {
        if (DtcDataStreamCache.instance == null) {
            DtcDataStreamCache.instance = new DtcDataStreamCache();
        }
        return DtcDataStreamCache.instance;
    }

    /**
     * Stores the flag and, on the first enabling call, copies the current software id, language,
     * system ids, selected fault code and additional info into a new record. Later enable(true)
     * calls keep that record even if the diagnose state has changed, and enable(false) leaves it
     * in place.
     */
    public final void enable(final boolean enabled) {
        this.enabled = enabled;
        if (enabled && getInstance().record == null) {
            final DtcRecord record = new DtcRecord();
            record.setSoft_id(SysListTopViewUtils.getInstance().getSoftID_DTC_DS());
            record.setLanguage(DiagnoseConstants.DIAGNOSE_LANGUAGE);
            record.setSystem_text_id(DiagnoseInfo.getInstance().getSysNameId());
            record.setSystem_uid(DiagnoseInfo.getInstance().getSystemUID());
            String fault_code;
            // With no fault code selected for the data stream, the record stores an empty string
            // rather than null.
            if (SysListTopViewUtils.getInstance().getDtcForDataStream() == null) {
                fault_code = "";
            }
            else {
                fault_code = SysListTopViewUtils.getInstance().getDtcForDataStream().getTitle();
            }
            record.setFault_code(fault_code);
            record.setAdditional_info(SysListTopViewUtils.getInstance().getStrAddInfo_DTC_DS());
            this.record = record;
        }
    }

    /**
     * Returns null if reading or parsing throws. Empty or null content yields a default record
     * with an empty file name, an empty flow list and null in every other field. fillRecord
     * catches its own JSONExceptions, so JSON that parses but holds a bad field gives a partly
     * filled record rather than null.
     */
    public static DtcRecord load(final String path) {
        final DtcRecord record = new DtcRecord();
        try {
            final String content = FileUtils.readFile(path);
            if (!TextUtils.isEmpty(content)) {
                fillRecord(new JSONObject(content), record);
            }
            return record;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns matches in the order listFiles gives them, unsorted, and a path that is not a
     * directory gives an empty vector. An empty or null filter matches everything, so passing all
     * filters empty returns every readable record.
     */
    public static Vector<DtcRecord> findRecords(final String dir, final String softId, final String systemUid,
            final String systemTextId, final String additionalInfo, final String language, final String faultCode) {
        final Vector<DtcRecord> records = new Vector<>();
        final File file = new File(dir);
        if (!file.isDirectory()) {
            return records;
        }
        for (final File child : file.listFiles()) {
            // Any name containing .DAT is taken, not only names ending with it, and subdirectories
            // are skipped.
            if (!child.isDirectory() && child.getName().contains(".DAT")) {
                // Files that fail to read or parse come back null and are dropped by the first
                // test below.
                final DtcRecord record = load(child.getAbsolutePath());
                // a non-empty language only turns on matching against the current diagnose language
                if (record != null && (TextUtils.isEmpty(softId) || softId.equals(record.getSoft_id()))
                        && (TextUtils.isEmpty(systemUid) || systemUid.equals(record.getSystem_uid()))
                        && (TextUtils.isEmpty(systemTextId) || systemTextId.equals(record.getSystem_text_id()))
                        && (TextUtils.isEmpty(additionalInfo) || additionalInfo.equals(record.getAdditional_info()))
                        && (TextUtils.isEmpty(faultCode) || faultCode.equals(record.getFault_code()))
                        && (TextUtils.isEmpty(language) || DiagnoseConstants.DIAGNOSE_LANGUAGE.equals(record.getLanguage()))) {
                    records.add(record);
                }
            }
        }
        return records;
    }

    /**
     * Copies each key present in jsonObject into record and leaves absent ones untouched.
     * flow_list entries are appended to the record's existing list, so filling the same record
     * twice doubles them. A JSONException stops the copy where it happened and keeps the fields
     * set before it.
     */
    public static void fillRecord(final JSONObject jsonObject, final DtcRecord record) {
        try {
            if (jsonObject.has("sn")) {
                record.setSn(jsonObject.getString("sn"));
            }
            if (jsonObject.has("file_name")) {
                record.setFile_name(jsonObject.getString("file_name"));
            }
            if (jsonObject.has("language")) {
                record.setLanguage(jsonObject.getString("language"));
            }
            if (jsonObject.has("soft_id")) {
                record.setSoft_id(jsonObject.getString("soft_id"));
            }
            if (jsonObject.has("fault_code")) {
                record.setFault_code(jsonObject.getString("fault_code"));
            }
            if (jsonObject.has("system_uid")) {
                record.setSystem_uid(jsonObject.getString("system_uid"));
            }
            if (jsonObject.has("system_text_id")) {
                record.setSystem_text_id(jsonObject.getString("system_text_id"));
            }
            if (jsonObject.has("additional_info")) {
                record.setAdditional_info(jsonObject.getString("additional_info"));
            }
            if (jsonObject.has("flow_list")) {
                final JSONArray flowList = jsonObject.getJSONArray("flow_list");
                // Each flow entry becomes a bean whose id, title and unit come from flow_text_id,
                // flow_name and flow_unit when present; an entry holding only flow_name gives a
                // bean with just its title set.
                for (int i = 0; i < flowList.length(); i++) {
                    final BasicDataStreamBean bean = new BasicDataStreamBean();
                    final JSONObject flow = flowList.getJSONObject(i);
                    if (flow.has("flow_text_id")) {
                        bean.setId(flow.getString("flow_text_id"));
                    }
                    if (flow.has("flow_name")) {
                        bean.setTitle(flow.getString("flow_name"));
                    }
                    if (flow.has("flow_unit")) {
                        bean.setUnit(flow.getString("flow_unit"));
                    }
                    record.getArrDS().add(bean);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Serializable holder for one stored record; each key fillRecord reads maps onto one field
     * here.
     */
    public static final class DtcRecord implements Serializable
    {
        private String additional_info;
        private ArrayList<BasicDataStreamBean> flow_list;
        private String language;
        private String fault_code;
        private String file_name;
        private String sn;
        private String soft_id;
        private String system_text_id;
        private String system_uid;

        /**
         * Because flow_list starts as an empty list, getArrDS returns a usable list unless
         * setArrDS is given null; the string fields other than file_name start null.
         */
        public DtcRecord() {
            this.file_name = "";
            this.flow_list = new ArrayList<BasicDataStreamBean>();
        }

        public String getAdditional_info() {
            return this.additional_info;
        }

        /**
         * Returns the live list rather than a copy, which is how fillRecord adds beans to the
         * record.
         */
        public ArrayList<BasicDataStreamBean> getArrDS() {
            return this.flow_list;
        }

        public String getFault_code() {
            return this.fault_code;
        }

        public String getFile_name() {
            return this.file_name;
        }

        public String getLanguage() {
            return this.language;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSoft_id() {
            return this.soft_id;
        }

        public String getSystem_text_id() {
            return this.system_text_id;
        }

        public String getSystem_uid() {
            return this.system_uid;
        }

        public void setAdditional_info(final String additional_info) {
            this.additional_info = additional_info;
        }

        public void setArrDS(final ArrayList<BasicDataStreamBean> flow_list) {
            this.flow_list = flow_list;
        }

        public void setFault_code(final String fault_code) {
            this.fault_code = fault_code;
        }

        public void setFile_name(final String file_name) {
            this.file_name = file_name;
        }

        public void setLanguage(final String language) {
            this.language = language;
        }

        public void setSn(final String sn) {
            this.sn = sn;
        }

        public void setSoft_id(final String soft_id) {
            this.soft_id = soft_id;
        }

        public void setSystem_text_id(final String system_text_id) {
            this.system_text_id = system_text_id;
        }

        public void setSystem_uid(final String system_uid) {
            this.system_uid = system_uid;
        }
    }
}
