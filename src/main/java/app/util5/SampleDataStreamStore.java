/*
 * Saves, loads, filters and uploads sample data-stream records, each a SampleFile holding vehicle
 * and system details plus a list of BasicSampleDataStreamBean readings. On disk a record is a JSON
 * object encoded as UTF-8, then as Base64 without line wrapping. writeSampleFile builds the JSON,
 * using toJsonSampleDataStreams for the readings, and readSampleFile reverses this through
 * parseSampleInfo and parseSampleDataStreams. A successful write also copies the file into the tmp
 * directory and hands that copy to uploadSampleFile. That method posts the copy on a background
 * thread and deletes it once the server answers with code 0. findSampleFiles reads every regular
 * file in the sample directory and returns the matching records newest first.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose.stats.FileUtils;
import app.net2.BaseResponse2;
import core.DeviceSession;
import core.JsonParser;
import db.config.ConfigDbManager;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import sampledata.SampleDataInfo;

public final class SampleDataStreamStore {


    /**
     * Holds one sample record. parseSampleInfo fills most fields from the stored JSON and
     * writeSampleFile writes them back, while isCheck exists in memory only.
     */
    public static class SampleFile implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Creation time, read and written under create_time; findSampleFiles sorts on it with the
         * largest value first.
         */
        private long mCreateDate;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean aCheck) {
            isCheck = aCheck;
        }

        private boolean isCheck = false;

        private String mFilename;

        private String mModel; // Vehicle Model
        private String mYear; // Vehicle Year
        private String mVehicleSoftname; // Vehicle Softname
        private String mVIN; // VIN

        private String mSysName; // Name of the system

        private String mSysNameID;  //system menu ID
        private String softPackageid;   //SoftPackage ID
        private String dataVersion;      //version
        private String systemUUID = "";
        private String language = "";
        /**
         * Stays 1 when the stored JSON has no status_type; findSampleFiles treats a requested type
         * of 0 as matching any record.
         */
        private int status_type = 1;
        private String srcSerial_no;   //Serial number of source

        /**
         * Never null: it starts as an empty list and setArSampleDataStream ignores null. Callers
         * can therefore iterate it or add to it without a null check, as parseSampleInfo does.
         */
        private ArrayList<BasicSampleDataStreamBean> arData = new ArrayList<BasicSampleDataStreamBean>();

        /**
         * Hash and equality depend on the file name alone, so records with the same name are equal
         * whatever their other fields hold. A null name hashes to 0 and equals another null name.
         */
        @Override
        public int hashCode() {
            return mFilename != null ? mFilename.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SampleFile that = (SampleFile) o;
            return Objects.equals(mFilename, that.mFilename);
        }

        public String getFilename() {
            return mFilename;
        }

        public void setFilename(String filename) {
            this.mFilename = filename;
        }

        public long getCreateDate() {
            return mCreateDate;
        }

        public void setCreateDate(long createDate) {
            mCreateDate = createDate;
        }

        /**
         * The model, year and VIN accessors are synchronized on the record; the other accessors
         * are not.
         */
        public synchronized String getModel() {
            return mModel;
        }

        public synchronized void setModel(String model) {
            this.mModel = model;
        }

        public synchronized String getYear() {
            return mYear;
        }

        public synchronized void setYear(String year) {
            this.mYear = year;
        }

        public String getVehicleSoftname() {
            return mVehicleSoftname;
        }

        public void setVehicleSoftname(String vehicleSoftname) {
            this.mVehicleSoftname = vehicleSoftname;
        }

        public synchronized String getVIN() {
            return mVIN;
        }

        public synchronized void setVIN(String vIN) {
            this.mVIN = vIN;
        }

        public String getSysName() {
            return mSysName;
        }

        public void setSysName(String sysName) {
            this.mSysName = sysName;
        }

        public String getSysNameID() {
            return mSysNameID;
        }

        public void setmSysNameID(String id) {
            this.mSysNameID = id;
        }

        public ArrayList<BasicSampleDataStreamBean> getArSampleDataStream() {
            return arData;
        }

        public void setArSampleDataStream(ArrayList<BasicSampleDataStreamBean> arSampleDataStream) {
            // A null argument is ignored and the current list is kept, which preserves the
            // non-null rule for arData.
            if (null != arSampleDataStream) {
                this.arData = arSampleDataStream;
            }
        }

        public String getSoftPackageid() {
            return softPackageid;
        }

        public void setSoftPackageid(String softPackageid) {
            this.softPackageid = softPackageid;
        }

        public String getDataVersion() {
            return dataVersion;
        }

        public void setDataVersion(String dataVersion) {
            this.dataVersion = dataVersion;
        }

        public String getSystemUUID() {
            return systemUUID;
        }

        public void setSystemUUID(String systemUUID) {
            this.systemUUID = systemUUID;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public int getStatus_type() {
            return status_type;
        }

        public void setStatus_type(int status_type) {
            this.status_type = status_type;
        }

        /**
         * Builds the upload form of this record for the given serial number and copies the vehicle
         * and system fields across. pro_serial_no is set only when a source serial exists. The
         * readings go in as a JSON array string from toJsonSampleDataStreams, which also runs
         * doConversion on each bean.
         */
        public SampleDataInfo toSampleDSInfo(String serialNum) throws RequestException {
            SampleDataInfo info = new SampleDataInfo();
            info.setSerial_no(serialNum);
            info.setVehicle_softname(this.getVehicleSoftname());
            info.setSystem_name(this.getSysName());
            info.setModel(this.getModel());
            info.setYear(this.getYear());
            info.setVin(this.getVIN());
            if (!TextUtils.isEmpty(this.getSrcSerial_no())) {
                info.setPro_serial_no(this.getSrcSerial_no());
            }
            info.setSoftpackage_id(this.getSoftPackageid());
            info.setSystem_name_id(this.getSysNameID());
            JSONArray jsDS = new JSONArray();
            toJsonSampleDataStreams(jsDS, this.getArSampleDataStream());
            info.setSimple_ds_file(jsDS.toString());
            return info;
        }

        public String getSrcSerial_no() {
            return srcSerial_no;
        }

        public void setSrcSerial_no(String srcSerial_no) {
            this.srcSerial_no = srcSerial_no;
        }
    }

    public interface SampleCallback {
        void onResult(int code, java.util.List<BasicSampleDataStreamBean> items);
    }

    /**
     * Folder for stored sample files, with tmp beneath it for copies handed to the upload. File
     * paths are formed by appending the file id directly to these strings.
     */
    public static final String sampleDir = PathUtils.join(
            PathUtils.getRootDir(), "sample_datastream");
    public static final String tmpDir = PathUtils.join(sampleDir, "tmp");
    /**
     * Returns an empty record when the file reads as null or decodes to an empty string. Returns
     * null on any exception, such as bad Base64 or text that is not a JSON object. Field-level
     * JSON errors are caught inside parseSampleInfo and leave a partly filled record.
     */
    public static SampleFile readSampleFile(String fileFullPath, String id) {
        try {
            SampleFile sample = new SampleFile();
            String bufData = FileUtils.read(fileFullPath);
            // Decodes Base64 without line breaks into UTF-8 text, the reverse of the encoding in
            // writeSampleFile.
            String result = null != bufData ? new String(Base64.decode(bufData, Base64.NO_WRAP), StandardCharsets.UTF_8) : "";
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                parseSampleInfo(jsonObject, sample, id);
            }
            return sample;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * save sample data stream json
     */
    public static boolean writeSampleFile(SampleFile sample, String fileId) {
        // The returned value reflects only building the JSON and writing the main file; the
        // results of the tmp copy and the upload do not change it.
        boolean success = true;
        JSONObject jsonObject = new JSONObject();
        try {
            // The file-level data version comes from the first reading, or is "0" when there are
            // no readings. On load, parseSampleInfo passes it down to every bean.
            jsonObject.put("data_version", sample.getArSampleDataStream().size() == 0 ? "0" : sample.getArSampleDataStream().get(0).getDataVersion());
            jsonObject.put("soft_name", sample.getVehicleSoftname());
            if (!TextUtils.isEmpty(sample.getSrcSerial_no())) {
                jsonObject.put("srcSerial_no", sample.getSrcSerial_no());
            }
            jsonObject.put("language", sample.getLanguage());
            jsonObject.put("", sample.getSystemUUID());
            jsonObject.put("status_type", sample.getStatus_type());
            jsonObject.put("soft_package_id", sample.getSoftPackageid());
            jsonObject.put("model", sample.getModel());
            jsonObject.put("year", sample.getYear());
            jsonObject.put("", sample.getVIN());
            jsonObject.put("", sample.getSysNameID());
            jsonObject.put("", sample.getSysName());
            jsonObject.put("create_time", sample.getCreateDate());

            // Readings are written with the same keys that parseSampleDataStreams reads back.
            JSONArray jsDS = new JSONArray();
            toJsonSampleDataStreams(jsDS, sample.getArSampleDataStream());
            jsonObject.put("sample_ds_data", jsDS);
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
        }
        if (success) {
            // Encodes the JSON text as UTF-8 bytes and then as Base64 without line breaks, so the
            // file holds a single line that readSampleFile can decode.
            String jsDS = jsonObject.toString() != null ? new String(Base64.encode(jsonObject.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8) : "";
            String filePath = sampleDir + fileId + "";
            success = FileUtils.write(jsDS, filePath);
            if (success) {
                //上传
                filePath = tmpDir + fileId + "";
                // The upload works on a copy in the tmp directory, so deleting that copy after a
                // successful upload leaves the saved file in the sample directory in place.
                CopyFile.CopySdcardFile(sampleDir + fileId + "", filePath);
                uploadSampleFile(filePath);
            }
        }
        return success;
    }

    /**
     * Does nothing when no network is available; otherwise it reads and posts the file on a new
     * thread so the caller does not wait. The file is deleted when it cannot be read or when the
     * server replies with code 0. An empty reply or a RequestException leaves it on disk.
     */
    public static void uploadSampleFile(final String fileFullname) {
        if(NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SampleFile sampleFile = readSampleFile(fileFullname, "");
                    // An unreadable file is removed instead of being kept.
                    if(null == sampleFile) {
                        FileUtils.delete(fileFullname);
                        return ;
                    }

                    Context context = GDApplication.appContext;
                    HttpInitializer.init(context);
                    HttpClient2 mHttpClient;
                    mHttpClient = HttpClient2.getInstance(context);
                    JsonParser parser = JsonParser.getInstance();
                    DeviceSession deviceInfo = DeviceSession.get();

                    final ConfigDbManager mConfigDb = ConfigDbManager.getInstance(context);
                    try {
                        //1. request
                        final String flow = mConfigDb.getUrlByKey("uploadSampleFlow_new");
                        // The upload address is read from the config database and becomes an empty
                        // string when missing.
                        String url = TextUtils.isEmpty(flow) ? "" : flow;

                        // The record's source serial number is sent as serial_number. content
                        // carries the software id, language, system ids and status type, plus each
                        // reading's id, name, source unit and limits.
                        String key = sampleFile.getSrcSerial_no();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("serial_number",key);
                        try {
                            JSONObject js = new JSONObject();
                            js.put("soft_id",sampleFile.getSoftPackageid());
                            js.put("language",sampleFile.getLanguage());
                            js.put("system_uid",sampleFile.getSystemUUID());
                            js.put("system_text_id",sampleFile.getSysNameID());
                            js.put("status_type",sampleFile.getStatus_type());
                            JSONArray jsDS = new JSONArray();
                            ArrayList<BasicSampleDataStreamBean> arDS = sampleFile.getArSampleDataStream();
                            for(BasicSampleDataStreamBean bean:arDS) {
                                JSONObject jobj = new JSONObject();
                                jobj.put("flow_text_id",bean.getId());
                                jobj.put("flow_name",bean.getTitle());
                                jobj.put("flow_unit",bean.getSrcUnit());
                                jobj.put("max",bean.getMaximal_value());
                                jobj.put("min",bean.getLeast_value());
                                jsDS.put(jobj);
                            }
                            js.put("flow_list",jsDS);
                            map.put("content",js.toString());
                        } catch (Exception ex) {
                            // the request is sent without content
                        }
                        RequestParams params = new RequestParams(map);
                        String responseJson = mHttpClient.post(url, params);

                        // An empty reply ends this attempt and keeps the file on disk.
                        if (TextUtils.isEmpty(responseJson)) {
                            return;
                        }
                        //2. parse response
                        BaseResponse2 response = parser.fromJson(responseJson, BaseResponse2.class);
                        int returnCode = response.getCode();

                        // Only code 0 deletes the file; any other code leaves it in place.
                        if(returnCode == 0) {
                            FileUtils.delete(fileFullname);
                        }
                    } catch (RequestException e) {
                        return;
                    }
                }
            }).start();
        }
    }

    /**
     * find file with conditions
     */
    public static Vector<SampleFile> findSampleFiles(String softPackageID, String model, String year, String sysNameID, int status_type) {
        // Returns an empty Vector when the sample directory does not exist.
        Vector<SampleFile> fileVector = new Vector<SampleFile>();
        File directory = new File(sampleDir);
        if (!directory.isDirectory()) {
            return fileVector;
        }
        String filter = "";
        for (File child : directory.listFiles()) {
            if (!child.isDirectory() && child.getName().contains(filter)) {
                // The id passed in is the file name with its last four characters dropped; a
                // record that fails to read comes back null and is skipped.
                SampleFile sampleItme = readSampleFile(child.getAbsolutePath(), child.getName().substring(0, child.getName().length() - 4));
                if (sampleItme == null) {
                    continue;
                }
                //Note: The empty field is not filtered
                if ((TextUtils.isEmpty(softPackageID) || softPackageID.equals(sampleItme.getSoftPackageid()))
                        && (TextUtils.isEmpty(model) || model.equals(sampleItme.getModel()))
                        && (TextUtils.isEmpty(year) || year.equals(sampleItme.getYear()))
                        && (TextUtils.isEmpty(sysNameID) || sysNameID.equals(sampleItme.getSysNameID()))
                        && (DiagnoseConstants.DATASTREAM_HAVE_ID || DiagnoseConstants.DIAGNOSE_LANGUAGE.equals(sampleItme.getLanguage()))
                        && (status_type == 0 || (sampleItme.getStatus_type() == status_type))) {
                    // Each non-empty criterion must match exactly. The language must equal the
                    // current diagnose language unless DATASTREAM_HAVE_ID is true, and a
                    // status_type of 0 accepts any status. For example, model "A" with every other
                    // criterion empty and status 0 returns all records of model A.
                    fileVector.add(sampleItme);
                }
            }
        }
        // sort list order by generation time, newest first
        Collections.sort(fileVector, new Comparator<SampleFile>() {
            @Override
            public int compare(SampleFile t0, SampleFile t1) {
                // Larger create dates sort first and equal dates compare as 0, so dates 100, 300
                // and 200 come out as 300, 200, 100. Comparing instead of subtracting keeps large
                // long values from overflowing the int result.
                return t0.getCreateDate() > t1.getCreateDate() ? -1 : (t0.getCreateDate() == t1.getCreateDate() ? 0 : 1);
            }
        });

        return fileVector;
    }


    /**
     * Appends one bean per element of arRaw to arSample, each tagged with the given version.
     * Absent keys leave the bean's defaults. A JSONException, for example from an element that is
     * not an object, stops the loop but keeps the beans already added.
     */
    public static void parseSampleDataStreams(JSONArray arRaw, ArrayList<BasicSampleDataStreamBean> arSample, String version) {
        try {
            for (int index = 0; index < arRaw.length(); index++) {
                BasicSampleDataStreamBean item = new BasicSampleDataStreamBean();
                item.setDataVersion(version);
                JSONObject obj = arRaw.getJSONObject(index);
                if (obj.has("")) {
                    item.setId(obj.getString(""));
                }
                if (obj.has("title")) {
                    item.setTitle(obj.getString("title"));
                }
                if (obj.has("unit")) {
                    // The stored unit is the bean's source unit written by
                    // toJsonSampleDataStreams, and it is restored here through setUnit.
                    item.setUnit(obj.getString("unit"));
                }
                if (obj.has("maximal")) {
                    item.setMaximal_value(obj.getDouble("maximal"));
                }
                if (obj.has("least")) {
                    item.setLeast_value(obj.getDouble("least"));
                }
                arSample.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills info from item, taking the file name from fileId instead of from the JSON. A missing
     * key leaves that field at its current value, and a JSONException stops parsing with the
     * earlier fields already set.
     */
    public static void parseSampleInfo(JSONObject item, SampleFile info, String fileId) {
        try {
            //name
            info.setFilename(fileId);
            //serial no of source
            if (item.has("srcSerial_no")) {
                info.setSrcSerial_no(item.getString("srcSerial_no"));
            }
            // soft package id
            if (item.has("soft_package_id")) {
                info.setSoftPackageid(item.getString("soft_package_id"));
            }
            // data version
            if (item.has("data_version")) {
                // The data version must be read before sample_ds_data, because the readings are
                // tagged with it. When it is absent they get the field's current value, which is
                // null for a new record.
                info.setDataVersion(item.getString("data_version"));
            }
            // make ID
            if (item.has("soft_name")) {
                info.setVehicleSoftname(item.getString("soft_name"));
            }
            // language
            if (item.has("language")) {
                info.setLanguage(item.getString("language"));
            }
            // model ID
            if (item.has("model")) {
                info.setModel(item.getString("model"));
            }
            // Year ID
            if (item.has("year")) {
                info.setYear(item.getString("year"));
            }

            if (item.has("")) {
                info.setVIN(item.getString(""));
            }

            if (item.has("")) {
                info.setmSysNameID(item.getString(""));
            }
            if (item.has("")) {
                info.setSystemUUID(item.getString(""));
            }
            if (item.has("")) {
                info.setSysName(item.getString(""));
            }
            if (item.has("status_type")) {
                info.setStatus_type(item.getInt("status_type"));
            }
            if (item.has("create_time")) {
                info.setCreateDate(item.getLong("create_time"));
            }
            if (item.has("sample_ds_data")) {
                JSONArray arSampleDs = item.getJSONArray("sample_ds_data");
                // Parsed readings are added to the record's existing list instead of replacing it.
                parseSampleDataStreams(arSampleDs, info.getArSampleDataStream(), info.getDataVersion());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * to json
     */
    public static boolean toJsonSampleDataStreams(JSONArray js, ArrayList<BasicSampleDataStreamBean> arData) {
        // Returns true after every bean is added to js. On a JSONException it returns false, and
        // js keeps the beans processed so far.
        try {
            for (int index = 0; index < arData.size(); index++) {
                BasicSampleDataStreamBean item = arData.get(index);
                // doConversion runs on each bean before its id, title, source unit and limits are
                // read, so saving or uploading calls it on the record's own beans.
                item.doConversion();
                JSONObject obj = new JSONObject();
                obj.put("", item.getId());
                obj.put("title", item.getTitle());
                obj.put("unit", item.getSrcUnit());
                obj.put("maximal", item.getMaximal_value());
                obj.put("least", item.getLeast_value());
                js.put(obj);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

}
