package app.report3;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.BmsReportInfo;
import app.evralix.BatteryReportUploader;
import logging.Logger2;
import obd.report.ReportData;
import util.runtime.CarInfo;

/**
 * Builds the JSON of a battery-pack report for the report service ("upload_battery_report"): the
 * diagnosis header and vehicle (base_info, vehicle_info, as the live battery report sends them),
 * the shop, tester and customer of the report, the battery data of the report (groups, cell
 * voltages and temperatures, fault codes, check result) and the unit system its values are in.
 */
public final class ReportUploader {
    public final Context context;

    public ReportUploader(Context context) {
        this.context = context;
    }

    /** The report as JSON text; "{}" when there is nothing to send. */
    public String buildBatteryReportJson(BmsReportInfo info, ReportData reportData, CarInfo carInfo, boolean isMetric) {
        JSONObject json = new JSONObject();
        try {
            BatteryReportUploader parts = new BatteryReportUploader();
            if (carInfo != null) {
                // Both read the diagnosis in progress, which carInfo is; put() leaves a null out.
                json.put("base_info", parts.buildReportHeader(context));
                json.put("vehicle_info", parts.buildCarInfoJson(context));
                json.put("vin", carInfo.getVin());
            }
            json.put("unit", isMetric ? "metric" : "imperial");
            if (info != null) {
                json.put("shop_name", info.getStrShopName());
                json.put("address", info.getStrAddr());
                json.put("phone", info.getStrPhone());
                json.put("tester", info.getStrTester());
                json.put("customer", info.getStrCustomer());
                json.put("serial_no", info.getStrSerialNo());
                json.put("report_time", info.getStrTime());
                json.put("order_no", info.getOrderNo());
                json.put("soft_version", info.getStrSoftVer());
                json.put("remark", info.getStrRemark());
                json.put("service_fee", info.getStrServiceFee());
                json.put("battery_info", new JSONObject(new Gson().toJson(info)));
            }
            if (reportData != null) {
                json.put("report_no", reportData.getReportNo());
                json.put("report_file", reportData.getPdfFileName());
                json.put("remote_report_url", reportData.getStrRemoteReportURL());
            }
        } catch (JSONException e) {
            Logger2.error("ReportUploader", e);
        }
        return json.toString();
    }

    /**
     * Posts a report's JSON export to the report export service (config key report_json_export)
     * and gives the HTTP status code as text ("201" when the service stored it). Without a
     * configured address nothing is sent and an IOException says so.
     */
    public String postJson(String json) throws http.RequestException, java.io.IOException {
        String url = app.util5.NetworkUtils.getServerUrl(context, "report_json_export", "");
        if (url == null || url.isEmpty()) {
            throw new java.io.IOException("no report export address");
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.parse("application/json; charset=utf-8")))
                .build();
        try (okhttp3.Response response = http.HttpInitializer.init(context).newCall(request).execute()) {
            return String.valueOf(response.code());
        }
    }
}
