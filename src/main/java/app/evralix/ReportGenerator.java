/*
 * Builds the diagnostic report for the asTech flow and passes it on. buildVehicleJson turns the
 * current CarInfo plus the caller-set fields into vehicle JSON. buildReportJson adds module,
 * fault-code and data-stream sections and writes the result to a timestamped file; uploadUsageData
 * posts it, and returnToAstech hands vehicle JSON to the asTech app by Intent. The singleton's
 * string fields are shared state: buildVehicleJson fills empty make, model and year, file names
 * use make, and resetState clears the fields after a hand-off. Results travel back through
 * ResponseCallback chains where code 0 means success, and a failed upload copies the report file
 * into a cache directory.
 */
package app.evralix;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.diag.CloudDataHelper;
import app.dialog.AstechExitNoticeDialog;
import app.dialog.LoadingDialog;
import app.diagnose.stats.FileUtils;
import app.diagnose.ui2.DeviceModeThread;
import app.diagnose4.DiagnoseController;
import app.net2.ApiClient;
import app.net2.HttpHelper;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicProFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

import http.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import logging.Logger2;

import obd.report.DataStreamResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import app.date.DateFormatter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import util.runtime.CarInfo;

import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

/**
 * 诊断报告管理类（单例）
 * 负责报告的构建、上传、导出、AsTech返回转发等核心逻辑
 */
public final class ReportGenerator {

    // ── 单例 ────────────────────────────────────────────────────────────────

    public static ReportGenerator instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ReportGenerator getInstance() {
        if (instance == null) {
            instance = new ReportGenerator();
        }
        return instance;
    }

    // ── 字段 ────────────────────────────────────────────────────────────────

    public DiagnoseDeviceConnectManager connectManager;

    /** 为 true 时报告中 is_local_diagnose 为 false */
    public boolean isLocalDiagnose = false;

    /**
     * Caller-filled fields in which an empty string means not set. resetState empties all of them
     * except softPackageId.
     */
    public String workOrderId = "";
    public String softPackageId = "";
    public String vin = "";
    public String engineSize = "";
    public String year = "";
    public String make = "";
    public String model = "";
    /**
     * When non-empty, this replaces the CarInfo mileage in the vehicle JSON and leaves out
     * odometer_unit.
     */
    public String odometerOverride = "";
    public String remark = "";
    public String language = "";

    // ── 静态工具 ─────────────────────────────────────────────────────────────

    /** 报告输出根目录（带尾部斜杠） */
    public static String getReportDir() {
        return PathUtils.getRootDir() + "/diagnostic_data_json" + File.separator;
    }

    /** 本地缓存报告目录（带尾部斜杠），不存在时创建 */
    public static String getLocalCacheDir() {
        String dir = getReportDir() + "/diagnostic_cache_json" + File.separator;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dir;
    }

    /**
     * 检查 REMOTE_SMARTLINKE 功能开关
     */
    public final boolean isRemoteSmartLinkEnabled(Context context) {
        return AppUtils.isFlagEnabled(context, "", "REMOTE_SMARTLINKE");
    }

    /**
     * 创建本地缓存报告文件路径
     * 格式：asTech_[make]_cache_yyyyMMddHHmmss.txt
     */
    public static String createCacheFilePath(ReportGenerator self) {
        // The time stamp has second resolution, so two backups for the same make within one second
        // get the same path. make is read at call time, which is why callers must call this before
        // resetState.
        String timestamp = AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
        String fileName  = "asTech_" + self.make + "_cache_" + timestamp + ".txt";
        String cacheDir  = getLocalCacheDir();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return d0_2.concat(cacheDir, fileName);
    }

    /**
     * 上传报告 JSON 到服务器，无网络时弹窗提示并可重试
     */
    public static void uploadUsageData(Context context, JSONObject json, ResponseCallback callback) {
        // When offline no request is sent. Confirm reruns this whole method, network check
        // included, and cancel reports -1 with an empty string.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new DialogManager().showConfirmMessage(
                context,
                context.getString(R.string.common_network_unavailable)
                    + " \n"
                    + context.getString(R.string.lianchi_httm_upload_data_failed),
                new DialogManager.DialogButtonListener() {
                    @Override
                    public final void onConfirm() { uploadUsageData(context, json, callback); }
                    @Override
                    public final void onCancel()  { callback.onResult(-1, ""); }
                });
            return;
        }
        // This loading dialog is dismissed by UploadResponseCallback when the response arrives.
        LoadingDialog.showLoading(context);
        ApiClient http = new HttpHelper(context);
        // The body is the whole report JSON, serialized and sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(
            okhttp3.MediaType.get("application/json; charset=utf-8"),
            json.toString());
        String url = NetworkUtils.buildApiUrl(context,
            "upload_local_usage_data",
            "https://upload.service.example/SmartLink/Astech/upload_local_usage_data ");
        // UploadResponseCallback checks the server's own code field and offers a retry, so
        // callback sees 0 only when both transport and server report success.
        http.postRequestBody(url, body, new UploadResponseCallback(context, callback, json));
    }

    // ── 核心逻辑 ─────────────────────────────────────────────────────────────

    /**
     * 上传报告后将车辆信息转发给 AsTech App
     */
    public final void uploadReport(final Activity activity, ResponseCallback callback) {
        // When reporting is off or there is no current report, nothing is built, uploaded or
        // forwarded. The callback still receives 0, so the caller's chain, such as exiting
        // diagnosis, goes on.
        boolean reportEnabled = MainActivity.reportEnabled;
        if (!reportEnabled || DiagnoseController.getInstance().getCurrentReport() == null) {
            callback.onResult(0, "");
            return;
        }
        // These are two separate objects. vehicleJson carries only vehicle fields and goes to the
        // asTech app, while reportJson adds the module and data-stream sections and is saved and
        // uploaded.
        final JSONObject vehicleJson = buildVehicleJson(activity, DiagnoseController.getInstance().getCurrentReport());
        final JSONObject reportJson  = buildReportJson(activity);
        uploadUsageData(activity, reportJson, new ResponseCallback() {
            @Override
            public final void onResult(int code, Object o) {
                try {
                    // is_upload records whether the upload ended with code 0, and report_path lets
                    // the receiving app find the saved file.
                    vehicleJson.put("is_upload", code == 0);
                    String reportPath = reportJson.getString("report_path");
                    vehicleJson.put("report_path", reportPath);
                    // On failure the saved report is copied into the cache directory.
                    // createCacheFilePath reads make, so this has to run before resetState below.
                    if (code != 0) {
                        if (FileUtils.backupFile(reportPath, createCacheFilePath(ReportGenerator.this))) {
                            Logger2.info("jdoe", "asTech 报告json备份成功");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both branches forward the same JSON; the local case also keeps it on
                // DiagnoseController.reportJson.
                if (isLocalDiagnose) {
                    DiagnoseController.getInstance().reportJson = vehicleJson.toString();
                    returnToAstech(activity, vehicleJson.toString());
                } else {
                    returnToAstech(activity, vehicleJson.toString());
                }
                // Clearing the fields after the hand-off keeps the next vehicle from inheriting
                // this one's make, model, year or overrides. callback receives 0 here even when
                // the upload failed.
                resetState();
                callback.onResult(0, "");
            }
        });
    }

    /**
     * 构建报告 JsonObject，并保存到报告目录
     */
    public final JSONObject buildReportJson(Context context) {
        // Starts empty and is replaced by the vehicle JSON when a current report exists. Without
        // one, the file holds only the sections below plus report_path.
        JSONObject json = new JSONObject();
        DiagnoseController ctrl = DiagnoseController.getInstance();
        CarInfo carInfo = ctrl.getCurrentReport();
        CloudDataHelper.getInstance(context).carInfo = carInfo;
        ArrayList<DataStreamResponse> dataStreams = ctrl.dataStreamGroups;
        try {
            if (carInfo != null) {
                json = buildVehicleJson(context, carInfo);
            }
            // There is one entry per scanned system. Each entry adds one overview item and one
            // module item with the same id, name and code count.
            ArrayList<BasicSystemStatusBean> arSysData =
                DiagnoseProcessInfoUtil.getInstance().getArSysData();
            Logger2.info("jdoe", "sys size:" + arSysData.size());

            org.json.JSONArray overviewArray = new org.json.JSONArray();
            org.json.JSONArray moduleArray   = new org.json.JSONArray();
            Iterator<BasicSystemStatusBean> it = arSysData.iterator();
            while (it.hasNext()) {
                BasicSystemStatusBean sysBean = it.next();
                JSONObject sysJson = new JSONObject();
                sysJson.put("cleared",     sysBean.isCleared());
                sysJson.put("numCodes",    sysBean.getSystemFaultCodeBean().size());
                sysJson.put("module_id",   sysBean.getSystemID());
                sysJson.put("module_name", sysBean.getSystemName());
                overviewArray.put(sysJson);

                JSONObject moduleJson = new JSONObject();
                moduleJson.put("module_name", sysBean.getSystemName());
                moduleJson.put("module_id",   sysBean.getSystemID());
                moduleJson.put("numCodes",    sysBean.getSystemFaultCodeBean().size());
                Logger2.error("jdoe",
                    "sysName:" + sysBean.getSystemName()
                        + " id:" + sysBean.getSystemID());

                // Each inner BasicProFaultCodeBean becomes one code_scan entry, which flattens the
                // two levels. For example, inner lists of sizes 2 and 1 give three entries.
                ArrayList<ArrayList<BasicProFaultCodeBean>> clearBefore2AfterList =
                    sysBean.getLstProDTCForClearBefore2After();
                Logger2.info("jdoe",
                    "第一层个数:" + clearBefore2AfterList.size());
                org.json.JSONArray dtcScanArray = new org.json.JSONArray();
                for (int i = 0; i < clearBefore2AfterList.size(); i++) {
                    ArrayList<BasicProFaultCodeBean> alist = clearBefore2AfterList.get(i);
                    for (int j = 0; j < alist.size(); j++) {
                        JSONObject scanJson = new JSONObject();
                        BasicProFaultCodeBean faultCodeBean = alist.get(j);
                        ArrayList<BasicFaultCodeBean> dtcList = faultCodeBean.getArrDTC();
                        scanJson.put("scan_time", DateFormatter.format(faultCodeBean.getTime()));
                        scanJson.put("scan_path", faultCodeBean.getScan_path());
                        scanJson.put("isCleared",  faultCodeBean.isAfterClearDTC());
                        scanJson.put("isSingleModule", faultCodeBean.isSingleSys());
                        scanJson.put("dtc_number",  dtcList.size());
                        org.json.JSONArray dtcsJsonArray = new org.json.JSONArray();
                        Iterator<BasicFaultCodeBean> dtcIt = dtcList.iterator();
                        while (dtcIt.hasNext()) {
                            BasicFaultCodeBean dtcBean = dtcIt.next();
                            JSONObject dtcJson = new JSONObject();
                            dtcJson.put("code",   dtcBean.getTitle());
                            String desc = dtcBean.getContext();
                            // The placeholder CONSULT HANDBOOK is replaced by the localized
                            // string; any other description is kept as it is.
                            if ("CONSULT HANDBOOK".equals(desc)) {
                                desc = context.getString(R.string.diagnose_consult_handbook);
                            }
                            dtcJson.put("description", desc);
                            dtcJson.put("status",  dtcBean.getStatus());
                            dtcsJsonArray.put(dtcJson);
                        }
                        scanJson.put("dtcs", dtcsJsonArray);
                        dtcScanArray.put(scanJson);
                    }
                }
                moduleJson.put("code_scan", dtcScanArray);
                moduleArray.put(moduleJson);
            }
            json.put("overview", overviewArray);
            json.put("module",   moduleArray);

            // datastream_data is added only when DiagnoseController holds data-stream groups. A
            // null list leaves the key out, and an empty list gives an empty array.
            if (dataStreams != null) {
                org.json.JSONArray dsArray = new org.json.JSONArray();
                Iterator<DataStreamResponse> dsIt = dataStreams.iterator();
                while (dsIt.hasNext()) {
                    DataStreamResponse dsResp = dsIt.next();
                    JSONObject dsJson = new JSONObject();
                    dsJson.put("scan_time",   dsResp.getOperate_time());
                    dsJson.put("operate_path", dsResp.getOperate_path());
                    ArrayList dsBeanList = (ArrayList) dsResp.getDataStreamList();
                    dsJson.put("datastreams",
                        CloudDataHelper.getInstance(
                            GDApplication.appContext).buildDataStreamJson(0L, dsBeanList));
                    dsArray.put(dsJson);
                }
                json.put("datastream_data", dsArray);
            }
        } catch (Exception e) {
            // An exception stops the remaining sections, but the partial JSON still gets
            // report_path and is written below, so callers still receive an object with
            // report_path.
            Logger2.error("jdoe",
                abbi.io.abbisdk.a0_2.concat("asTech_report_err:", e));
            e.printStackTrace();
        }

        String timestamp = AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
        // The name is asTech_<make>_<yyyyMMddHHmmss>.txt. make has already been filled from
        // CarInfo above when it was empty, and two reports made in the same second share a path.
        String fileName = b0_2.builderOf("asTech_")
            .append(make).append("_").append(timestamp).append(".txt")
            .toString();
        String dir = getReportDir();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String reportPath = dir + fileName;
        try {
            // uploadReport and ReportUploadCallback read report_path back with getString, which
            // throws if this put did not happen.
            json.put("report_path", reportPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.info("jdoe", "report json:" + json);
        // A failed write is only logged; the JSON is still returned and uploaded.
        if (FileUtils.writeTextFile(json.toString(), reportPath)) {
            Logger2.info("jdoe",
                d0_2.concat("asTech 报告json保存成功:", reportPath));
        } else {
            Logger2.error("jdoe",
                d0_2.concat("asTech 报告json保存失败:", reportPath));
        }
        return json;
    }

    /**
     * 构建车辆信息 JsonObject
     */
    public final JSONObject buildVehicleJson(Context context, CarInfo carInfo) {
        // Returns an empty object when carInfo is null.
        JSONObject json = new JSONObject();
        if (carInfo != null) {
            try {
                // Caller-set make, model and year take priority. Empty ones are filled from
                // CarInfo and stay on the singleton until resetState, so later reports reuse them.
                if (TextUtils.isEmpty(make)) {
                    make = carInfo.getCar_series();
                }
                if (TextUtils.isEmpty(model)) {
                    model = carInfo.getModel();
                }
                if (TextUtils.isEmpty(year)) {
                    year = carInfo.getYear();
                }
                // splitMileage gives the number at index 0 and the unit at index 1; it is called
                // twice with the same input.
                String mileString  = AppUtils.splitMileage(context, carInfo.getMileage())[0];
                String unitString  = AppUtils.splitMileage(context, carInfo.getMileage())[1];
                json.put("packageid",      carInfo.getPackageId());
                json.put("work_order_id",  workOrderId);
                json.put("serial_number",  carInfo.getSerialNo());
                // The start time is multiplied by 1000, so it is treated as seconds and formatted
                // as milliseconds.
                json.put("scan_time",      DateFormatter.format(carInfo.getDiag_start_time() * 1000L));
                json.put("technician",     carInfo.getReport_tester());
                json.put("vin",            carInfo.getVin());
                json.put("year",           year);
                json.put("make",           make);
                json.put("model",          model);
                json.put("engine_size",    carInfo.getEngine());
                json.put("odometer",       TextUtils.isEmpty(odometerOverride) ? mileString : odometerOverride);
                // 手动填写的里程不附带单位
                if (TextUtils.isEmpty(odometerOverride)) {
                    json.put("odometer_unit", unitString);
                } else {
                    json.put("odometer", odometerOverride);
                }
                json.put("remark",         carInfo.getReport_remark());
                json.put("language",       carInfo.getLanguage());
                json.put("is_local_diagnose", !isLocalDiagnose);
            } catch (Exception e) {
                // Any exception leaves out the remaining keys, but the keys put so far are still
                // returned.
                Logger2.error("jdoe",
                    abbi.io.abbisdk.a0_2.concat("asTech_report_err:", e));
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 通过 Intent 将报告 JSON 转发给对方 App
     */
    public final void returnToAstech(Context context, String json) {
        // The explicit component targets the asTech app's main activity with the action
        // VIEW_WO_DETAILS. NEW_TASK allows a non-activity context, and CLEAR_TASK replaces that
        // app's existing task.
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("VIEW_WO_DETAILS");
        intent.setComponent(new ComponentName("com.astech.connect", "com.astech.mobile.MainActivity"));
        intent.putExtra("JSON", json);
        intent.removeCategory("android.intent.category.LAUNCHER");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Logger2.debug("jdoe",
            d0_2.concat("returnAsTechAPPWhenDiagExit  json:", json));
        Logger2.debug("jdoe", "action VIEW_WO_DETAILS");
        // If that component is not installed, startActivity throws ActivityNotFoundException,
        // which propagates to the caller.
        context.startActivity(intent);
    }

    /**
     * 启动设备请求线程，需要时显示等待框
     */
    public final void startDiagnoseRequest(int requestId, ResponseCallback callback) {
        // Without a connect manager the request is dropped and callback is never called.
        if (connectManager == null) {
            return;
        }
        String serialNo = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo");
        // The no-argument Handler binds to the calling thread's Looper and throws if there is
        // none, so this must run on a thread with a Looper; DeviceModeThread receives the Handler.
        Handler handler = new Handler();
        // The wait dialog is shown only when a callback is waiting and auto-diagnose is off.
        if (callback != null && !DiagnoseController.getInstance().autoDiagnose) {
            Context ctx = connectManager.activityContext;
            LoadingDialog.showLoadingDialog(ctx, ctx.getString(R.string.please_wait), true);
        }
        DeviceModeThread thread = new DeviceModeThread(
            connectManager, serialNo, requestId, callback, handler);
        thread.start();
    }

    /**
     * 重置所有传入字段
     */
    public final void resetState() {
        // softPackageId and isLocalDiagnose are left as they are.
        vin              = "";
        engineSize       = "";
        year             = "";
        make             = "";
        model            = "";
        odometerOverride = "";
        remark           = "";
        workOrderId      = "";
        language         = "";
    }

    // ── 对外接口 ─────────────────────────────────────────────────────────────

    /**
     * 判断是否启用上传
     */
    public final boolean isUploadEnabled() {
        // True only when both isLocalDiagnose and GDApplication.isAsTechNonUk() hold.
        return isLocalDiagnose && GDApplication.isAsTechNonUk();
    }

    /**
     * 显示退出确认对话框
     */
    public final void showExitDialog(Activity activity) {
        // The dialog's result goes to ReportExportCallback, which starts the export on code 0.
        new AstechExitNoticeDialog(activity, new ReportExportCallback(this, activity)).show();
    }
}
