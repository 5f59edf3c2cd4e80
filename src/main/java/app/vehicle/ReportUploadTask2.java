/*
 * Uploads a merged comparison report to the server. vehicleInfo must be set before request 20753
 * is sent. doInBackground builds form parameters from it, converts its merged JSON into a
 * system_info field, posts them, and returns the raw response body. onSuccess forwards a non-blank
 * body in a bundle under "result" and otherwise reports code 1. onFailure also reports code 1, the
 * value UploadResultCallback2 shows as a network error.
 */
package app.vehicle;

import prefs.PreferenceHelper;

import abbi.io.abbisdk.l0_2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import db.config.ConfigDbManager;
import core.DeviceSession;
import core.JsonParser;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import app.net2.RequestSender;
import app.util2.LocaleUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import obd.report.DataGroup;
import obd.report.ReportData;
import obd.report.ReservedHolder;

public final class ReportUploadTask2 extends RequestSender {

    /**
     * Its getters are called without a null check when request 20753 runs.
     */
    public ReportData vehicleInfo;

    public ReportUploadTask2(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 20753:
                Context context = this.context;
                HttpInitializer.init(context);
                HttpClient2 httpClient = HttpClient2.getInstance(context);
                JsonParser.getInstance();
                DeviceSession.getInstance();
                ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                ReportData reportData = this.vehicleInfo;
                String json = "";
                try {
                    String url = "";
                    // A URL configured under "MERGE_REPORT" wins over the built-in default.
                    String _url = configDbManager.getUrlByKey("MERGE_REPORT");
                    if (!TextUtils.isEmpty(_url)) {
                        url = _url;
                    } else {
                        url = "http://test.carservice.example/Home/Cloud/upload_compare_report_data";
                    }
                    RequestParams params = new RequestParams(null);
                    // user_id falls back to an empty string. software_id and mileage_unit are
                    // always sent empty.
                    params.add("user_id", PreferenceHelper.getInstance(context).getString("user_id", ""));
                    params.add("serial_number", reportData.getStrSerialNo());
                    params.add("software_id", "");
                    params.add("vin", reportData.getStrCarVin());
                    params.add("brand", reportData.getStrcarType());
                    params.add("models", reportData.getStrCarMode());
                    params.add("year", reportData.getStrCarYear());
                    params.add("mileage", reportData.getStrODO());
                    params.add("mileage_unit", "");
                    params.add("language", LocaleUtils.getLanguage());

                    //添加合并后的报告的json数据
                    String dataJson = reportData.getStrMergedJson();
                    ArrayList<DataGroup> dataGroupList = new ArrayList<>();
                    try {
                        // The merged JSON must be an array of objects, each mapped to a DataGroup
                        // by Gson. A non-object element or any parse error jumps to the catch
                        // below.
                        JSONArray jsonObject = new JSONArray(dataJson);
                        Gson gson = new Gson();
                        Logger2.verbose("alexk", "data.length():" + jsonObject.length());
                        for (int i = 0; i < jsonObject.length(); i++) {
                            JSONObject _jsonObject = jsonObject.optJSONObject(i);
                            DataGroup dataGroup = gson.fromJson(_jsonObject.toString(), DataGroup.class);
                            dataGroupList.add(dataGroup);
                        }

                        ArrayList<ReservedHolder> reservedHolderArrayList = new ArrayList<>();
                        // Builds one ReservedHolder per group, in group order.
                        for (int j = 0; j < dataGroupList.size(); j++) {
                            ReservedHolder reservedHolder = new ReservedHolder();
                            String moduleName = dataGroupList.get(j).name;
                            String character = dataGroupList.get(j).remark;
                            String faultNumber = dataGroupList.get(j).code;
                            int item3Count = dataGroupList.get(j).entries.size();
                            ArrayList<ReservedHolder.Reserved> reservedList = new ArrayList<>();
                            for (int l = 0; l < dataGroupList.get(j).entries.size(); l++) {
                                ReservedHolder.Reserved reserved = new ReservedHolder.Reserved();
                                int first = dataGroupList.get(j).entries.get(l).minValue;
                                int second = dataGroupList.get(j).entries.get(l).maxValue;
                                reservedList.add(reserved);
                            }
                            reservedHolderArrayList.add(reservedHolder);
                        }
                        //这里传的是data内层里面的json数据，不需要外层json数据
                        String systemInfo = new Gson().toJson(reservedHolderArrayList);
                        Logger2.verbose("alexk", "system_info数据：" + systemInfo);
                        params.put("system_info", systemInfo);
                    } catch (Exception e) {
                        // A failure here only leaves system_info unset, and the request is still
                        // posted.
                        Logger2.verbose("alexk", e.getMessage());
                        e.printStackTrace();
                    }

                    Logger2.debug("alexk", "--->开始上传: 组建数据完成,params:" + params);
                    Logger2.debug("alexk", "--->开始请求: serviceUrl:" + url);
                    json = httpClient.post(url, params);
                    Logger2.info("alexk", "--->上传返回json:" + json);
                } catch (RequestException e) {
                    // A request error is logged and swallowed, so an empty string is returned,
                    // which onSuccess reports as code 1.
                    Logger2.info("alexk", "--->上传失败:" + e);
                    Logger2.info("alexk", "--->上传失败:" + e.getMessage());
                    e.printStackTrace();
                }
                return json;
        }
        // Request ids other than 20753 return true.
        return true;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            // A null or whitespace-only body counts as failure and is reported as code 1.
            case 20753:
                //  调用线服务器成功
                if (result != null && !result.toString().trim().equals("")) {
                    Logger2.verbose("alexk", l0_2.concat("result:", result));
                    Bundle bundle = new Bundle();
                    bundle.putString("result", result.toString());
                    resultListener.onData(bundle);
                } else {
                    resultListener.onResult(1);
                }
        }
    }

    @Override
    public void onFailure(int requestCode, int resultCode, Object result) {
        switch (requestCode) {
            case 20753:
                // 调用线服务器失败
                if (resultListener != null) {
                    // Unlike onSuccess, this checks that resultListener is set before calling it.
                    resultListener.onResult(1);
                }
        }
    }
}
