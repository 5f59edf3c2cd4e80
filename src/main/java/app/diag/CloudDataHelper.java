package app.diag;

import android.content.Context;

import com.renvenix.x431pro.activity.MainActivity;

import location.LocationInfo;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.module.cloud.model.CloudData;

import app.diagnose4.DiagnoseController;
import obd.report.AdasCalibrationResult;
import prefs.PreferenceHelper;
import record.DiagnoseRecord;
import util.runtime.CarInfo;

/**
 * Source of the data a diagnosis sends to the cloud: where the tablet is, and whether sending is
 * on. carInfo is the vehicle of the report being built.
 */
public final class CloudDataHelper {
    private static CloudDataHelper instance;

    public final Context context;
    public Object carInfo;
    public boolean enabled = true;
    public boolean uploadEnabled = true;

    private CloudDataHelper(Context context) {
        this.context = context;
    }

    public static synchronized CloudDataHelper getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CloudDataHelper(app != null ? app : context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    /**
     * The data stream items of a report as JSON: id, title, unit and value of each item; an item
     * with sub items gives one entry per sub item ("parent id - sub id", titles joined). A time
     * (ms) above 0 is put on every entry.
     */
    public JSONArray buildDataStreamJson(long time, ArrayList<BasicDataStreamBean> items) {
        JSONArray array = new JSONArray();
        if (items == null) {
            return array;
        }
        try {
            for (BasicDataStreamBean item : items) {
                if (item instanceof BasicDataStreamWithSubItemBean
                        && ((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream() != null) {
                    for (BasicDataStreamBean sub : ((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream()) {
                        array.put(dataStreamEntry(time, item.getId() + " - " + sub.getId(), item.getTitle() + "  " + sub.getTitle(), sub));
                    }
                } else {
                    array.put(dataStreamEntry(time, item.getId(), item.getTitle(), item));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    private static JSONObject dataStreamEntry(long time, String id, String title, BasicDataStreamBean item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("title", title);
        json.put("unit", item.getSrcUnit());
        json.put("value", item.getSrcValue());
        if (time > 0) {
            json.put("time", time);
        }
        return json;
    }

    /**
     * The cloud data of a diagnose report, in upload order: base_info (type "1": the diagnosis,
     * its software, tester and place; the uploaded photo addresses as image_list), one type "2"
     * entry per system (id, uuid, name, fault codes, data stream items), and vehicle_info last
     * (type "3", whose upload answers with the report address). Empty without a report.
     */
    public ArrayList<CloudData> buildReportCloudData(CarInfo carInfo, ArrayList sysList, ArrayList images) {
        ArrayList<CloudData> list = new ArrayList<>();
        if (carInfo == null) {
            return list;
        }
        try {
            list.add(cloudData(carInfo, "1", buildBaseInfo(carInfo, images)));
            if (sysList != null) {
                for (Object item : sysList) {
                    list.add(cloudData(carInfo, "2", buildSystemInfo((BasicSystemStatusBean) item)));
                }
            }
            list.add(cloudData(carInfo, "3", buildVehicleInfo(carInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }

    /**
     * The cloud data of an ADAS calibration report: as a diagnose report, with the calibration
     * result (system, function, type, reason, result and its items) as the one system entry.
     */
    public ArrayList<CloudData> buildAdasCloudData(CarInfo carInfo, AdasCalibrationResult result, ArrayList images) {
        ArrayList<CloudData> list = new ArrayList<>();
        if (carInfo == null) {
            return list;
        }
        try {
            list.add(cloudData(carInfo, "1", buildBaseInfo(carInfo, images)));
            if (result != null) {
                JSONObject system = new JSONObject(result.toJsonString());
                system.put("system_name", result.getSystemName());
                list.add(cloudData(carInfo, "2", system));
            }
            list.add(cloudData(carInfo, "3", buildVehicleInfo(carInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }

    /**
     * The cloud data of the current diagnose report (DiagnoseController) with the session record's
     * technician advice and end time in base_info.
     */
    public ArrayList<CloudData> buildCloudData(DiagnoseRecord record, ArrayList<BasicSystemStatusBean> sysList, ArrayList images) {
        ArrayList<CloudData> list = buildReportCloudData(DiagnoseController.getInstance().getCurrentReport(), sysList, images);
        if (record != null && !list.isEmpty()) {
            try {
                JSONObject base = new JSONObject(list.get(0).content);
                base.put("remote_tech_advise", record.getRemote_tech_advise());
                base.put("diag_end_time", record.getDiag_end_time());
                list.get(0).content = base.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /** One upload item of the report: serial number and diagnose number are the report's. */
    private static CloudData cloudData(CarInfo carInfo, String type, JSONObject content) {
        CloudData data = new CloudData();
        data.serialNo = carInfo.getSerialNo();
        // The diagnose number names this diagnosis: its unique file id, else serial number and
        // start time.
        data.diagnoseNo = !android.text.TextUtils.isEmpty(carInfo.getUnique_file_id()) ? carInfo.getUnique_file_id()
                : carInfo.getSerialNo() + carInfo.getDiag_start_time();
        data.type = type;
        data.content = content.toString();
        data.fileName = "";
        return data;
    }

    private JSONObject buildBaseInfo(CarInfo carInfo, ArrayList images) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("report_type", carInfo.getReport_type());
        json.put("softpackageid", carInfo.getPackageId());
        json.put("diagnose_soft_ver", carInfo.getSoftVersion());
        json.put("language", carInfo.getLanguage());
        json.put("serial_no", carInfo.getSerialNo());
        json.put("app_ver", carInfo.getApkVersion());
        json.put("downloadbin_ver", carInfo.getBin_ver());
        json.put("system_ver", carInfo.getSystem_ver());
        // Without a place on the report the last fix is used (LocalReportUploader fills a blank
        // user_lon of a cached report the same way).
        String lat = carInfo.getLat();
        String lon = carInfo.getLon();
        String gpsType = carInfo.getGpsType();
        if (android.text.TextUtils.isEmpty(lon)) {
            String[] info = getLocationInfo();
            lat = info[0];
            lon = info[1];
            gpsType = info[2];
        }
        json.put("user_lat", lat);
        json.put("user_lon", lon);
        json.put("gpstype", gpsType);
        json.put("technician_lat", lat);
        json.put("technician_lon", lon);
        json.put("address", carInfo.getAddress());
        json.put("net_type", carInfo.getNetInfo_type());
        json.put("flag_customized", carInfo.getFlag_customized());
        json.put("repair_type", carInfo.getRepair_type());
        json.put("report_repair_type", carInfo.getReport_repair_type());
        json.put("repair_order_no", carInfo.getRepair_order_no());
        json.put("service_fee", carInfo.getService_fee());
        json.put("condition_type", carInfo.getCondition_type());
        json.put("adas_local", carInfo.getAdas_local());
        json.put("unique_file_id", carInfo.getUnique_file_id());
        json.put("report_tester", carInfo.getReport_tester());
        json.put("report_customer", carInfo.getReport_customer());
        json.put("report_remark", carInfo.getReport_remark());
        json.put("sys_num", carInfo.getSysNum());
        json.put("diag_start_time", carInfo.getDiag_start_time());
        json.put("diag_end_time", carInfo.getDiag_end_time());
        String userId = PreferenceHelper.getInstance(context).getString("user_id");
        if (!android.text.TextUtils.isEmpty(userId)) {
            json.put("user_id", userId);
        }
        if (images != null) {
            json.put("image_list", new JSONArray(images));
        }
        return json;
    }

    /** The systems of a diagnosis as a JSON array, one system entry (as in the report) each. */
    public JSONArray buildDiagnoseData(ArrayList<BasicSystemStatusBean> sysList) throws JSONException {
        JSONArray array = new JSONArray();
        for (BasicSystemStatusBean system : sysList) {
            array.put(buildSystemInfo(system));
        }
        return array;
    }

    private JSONObject buildSystemInfo(BasicSystemStatusBean system) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("system_id", system.getSystemID());
        json.put("system_uuid", system.getSystemUUID());
        json.put("system_name", system.getSystemName());
        JSONArray codes = new JSONArray();
        if (system.getSystemFaultCodeBean() != null) {
            for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
                JSONObject item = new JSONObject();
                item.put("id", code.getId());
                item.put("code", code.getTitle());
                item.put("context", code.getContext());
                item.put("status", code.getStatus());
                codes.put(item);
            }
        }
        json.put("fault_code_list", codes);
        json.put("data_stream", buildDataStreamJson(0, system.getDataStreamInfoList()));
        return json;
    }

    private static JSONObject buildVehicleInfo(CarInfo carInfo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("car_series", carInfo.getCar_series());
        json.put("car_name", carInfo.getCarName());
        json.put("car_vender", carInfo.getCarVender());
        json.put("vin", carInfo.getVin());
        json.put("plate_num", carInfo.getPlate());
        json.put("car_model", carInfo.getModel());
        json.put("year", carInfo.getYear());
        json.put("car_producing_year", carInfo.getYear());
        json.put("engine", carInfo.getEngine());
        json.put("displacement", carInfo.getDisplacement());
        json.put("transmission", carInfo.getTransmission());
        json.put("mileage", carInfo.getMileage());
        json.put("obd_mileage", carInfo.getObd_mileage());
        json.put("manual_mileage", carInfo.getManual_mileage());
        json.put("car_series_type", String.valueOf(carInfo.getCar_series_type()));
        json.put("model_type", String.valueOf(carInfo.getModel_type()));
        json.put("year_type", String.valueOf(carInfo.getYear_type()));
        json.put("mileage_type", String.valueOf(carInfo.getMileage_type()));
        json.put("sys_vin_list", carInfo.getJsonArraySYS_VIN());
        json.put("sys_odo_list", carInfo.getJsonArraySYS_ODO());
        return json;
    }

    /** The last fix as getLocationInfo gives it (its callers read the type and address too). */
    public String[] getLocation() {
        return getLocationInfo();
    }

    /** Latitude, longitude, location type, address and city of the last fix ("" when unknown). */
    public String[] getLocationInfo() {
        LocationInfo location = MainActivity.currentLocation;
        if (location == null) {
            return new String[]{"", "", "", "", ""};
        }
        return new String[]{String.valueOf(location.getLat()), String.valueOf(location.getLon()), "gps",
                location.getLocationAddress() == null ? "" : location.getLocationAddress(),
                location.getCity() == null ? "" : location.getCity()};
    }
}
