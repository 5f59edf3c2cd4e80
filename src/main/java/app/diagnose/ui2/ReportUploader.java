/*
 * Uploads a finished diagnosis report to the cloud after its photos. startUpload decides from the
 * report type and merge flag whether an upload is needed, copies customer, fee, tester, repair
 * type and remark into the shared DiagnoseController report info, uploads photos through
 * ImageUploader and then routes by type: type 7 goes to the ADAS uploader, every other type to
 * uploadCompressedReport. Both paths temporarily switch the controller's current report type while
 * cloud data is built, then set its condition type to 0. Results reach the caller's
 * ResponseCallback either directly with 0 or through ReportUploadCallback and AdasUploadCallback.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account3.UserAccountApi;
import http.ResponseCallback;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.diag.CloudDataHelper;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ReportDbUtils;
import app.dialog.LoadingDialog;
import logging.Logger2;
import app.net2.ApiClient;
import app.net2.HttpHelper;
import prefs.PreferenceHelper;
import util.runtime.CarInfo;
import app.vehicle.AdasReportUploader;
import app.vehicle.ImageUploader;
import app.vehicle.UploadResponseHandler;
import obd.report.AdasCalibrationResult;
import obd.report.ReportData;
import app.util5.DialogManager;
import app.util5.ReportUtils;
import app.util5.ShopInfoStore;

public final class ReportUploader {
    /**
     * Set by startUpload only for report types 0, 1, 2, 7 and 12, to true when the report is not
     * merged; for other types the value from an earlier call on this instance is kept.
     */
    public boolean needUpload = false;
    /**
     * Photos of the last entry in the report's getAllReportList that has any, gathered only when
     * no report_image_upload server URL is configured; otherwise it keeps its previous value,
     * initially null.
     */
    public ArrayList<String> photoPaths;

    /**
     * Builds cloud data for the controller's current report and posts it. sysList may be null or
     * empty, and is then rebuilt from the AR system data; dsList is forwarded to the cloud data
     * builder. When there is no current report the callback is never called.
     */
    public static void uploadCompressedReport(ReportUploader uploader, Context context, ReportData b, ArrayList sysList, ArrayList dsList, ResponseCallback callback) {
        DiagnoseController.getInstance().markDiagEnd();
        if (DiagnoseController.getInstance().getCurrentReport() != null) {
            // The report type is X2 only while cloud data is built and is restored from
            // tempReportType afterwards; condition type becomes 1 under throttle and is always
            // reset to 0, not to its earlier value.
            String tempReportType = DiagnoseController.getInstance().getCurrentReport().getReport_type();
            DiagnoseController.getInstance().getCurrentReport().setReport_type("X2");
            if (GDApplication.throttle) {
                DiagnoseController.getInstance().getCurrentReport().setCondition_type(1);
            }
            // When AR system data exists it either supplies sysList or adds IDs to it; with no AR
            // data sysList is used as passed.
            ArrayList<BasicSystemStatusBean> arSystemStateBeanList = DiagnoseProcessInfoUtil.getInstance().getArSysData();
            if (arSystemStateBeanList != null && arSystemStateBeanList.size() > 0) {
                // Empty or missing list: keep each AR entry whose system ID equals the current
                // system name ID. Example: AR entries with IDs A and B while the current ID is B
                // give a one-element list holding B's bean.
                if (sysList == null || sysList.size() <= 0) {
                    sysList = new ArrayList();
                    Iterator it = arSystemStateBeanList.iterator();
                    while (it.hasNext()) {
                        BasicSystemStatusBean bean = (BasicSystemStatusBean) it.next();
                        if (bean.getSystemID().equals(DiagnoseInfo.getInstance().getSysNameId())) {
                            sysList.add(bean);
                        }
                    }
                } else {
                    // Given list: each bean takes ID and UUID from the first AR entry with the
                    // same system name; beans without a match keep their own values.
                    for (BasicSystemStatusBean systemStatusBean : (ArrayList<BasicSystemStatusBean>) sysList) {
                        for (BasicSystemStatusBean arSystemStateBean : arSystemStateBeanList) {
                            if (systemStatusBean.getSystemName().equals(arSystemStateBean.getSystemName())) {
                                systemStatusBean.setSystemID(arSystemStateBean.getSystemID());
                                systemStatusBean.setSystemUUID(arSystemStateBean.getSystemUUID());
                                break;
                            }
                        }
                    }
                }
            }
            ArrayList<CloudData> cloudDatas = CloudDataHelper.getInstance(context).buildReportCloudData(DiagnoseController.getInstance().getCurrentReport(), sysList, dsList);
            DiagnoseController.getInstance().getCurrentReport().setReport_type(tempReportType);
            DiagnoseController.getInstance().getCurrentReport().setCondition_type(0);
            // This uploader instance supplies the context and is passed to UploadResponseHandler
            // together with uploadCallback.
            app.vehicle.ReportUploader compressedReportUploader = new app.vehicle.ReportUploader(context);
            ReportUploadCallback uploadCallback = new ReportUploadCallback(uploader, context, b, callback);
            // Without a connection or with no cloud data nothing is posted and the callback gets
            // -3 with an empty string.
            if (NetworkUtils.isConnected(context) && cloudDatas != null && cloudDatas.size() > 0) {
                JSONObject report_json = new JSONObject();
                // Serial and diagnose numbers are taken from the first cloud data entry only.
                String serialNo = cloudDatas.get(0).serialNo;
                String diagnoseNo = cloudDatas.get(0).diagnoseNo;
                try {
                    JSONArray system_info_list = new JSONArray();
                    // Type 1 becomes base_info, type 3 vehicle_info, each type 2 entry is appended
                    // to system_info, and other types are dropped; a repeated type 1 or 3
                    // overwrites the earlier one. A JSONException ends the loop and the partial
                    // JSON is still sent.
                    for (CloudData cloudData : cloudDatas) {
                        if ("1".equals(cloudData.type)) {
                            report_json.put("base_info", new JSONObject(cloudData.content));
                        } else if ("2".equals(cloudData.type)) {
                            system_info_list.put(new JSONObject(cloudData.content));
                        } else if ("3".equals(cloudData.type)) {
                            report_json.put("vehicle_info", new JSONObject(cloudData.content));
                        }
                    }
                    report_json.put("system_info", system_info_list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger2.log("devlog", "upLoadReportByJZip report_json:" + report_json.toString());
                LoadingDialog.showLoading(compressedReportUploader.context);
                ApiClient httpUtils = new HttpHelper(compressedReportUploader.context);
                okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
                builder.add("serial_no", serialNo);
                builder.add("diagnose_no", diagnoseNo);
                String jsonData = report_json.toString();
                String encodedData = null;
                // the report json is sent gzip-compressed and Base64-encoded
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
                        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outPutStream);
                        gzipOutputStream.write(jsonData.getBytes("UTF-8"));
                        // Closing the gzip stream writes its trailer, so toByteArray afterwards
                        // returns a complete gzip payload.
                        gzipOutputStream.close();
                        byte[] arr = outPutStream.toByteArray();
                        outPutStream.flush();
                        outPutStream.close();
                        // Flag 0 is Base64.DEFAULT, which wraps lines and ends with a newline;
                        // trim removes that trailing newline.
                        encodedData = Base64.encodeToString(arr, 0).trim();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                builder.add("compressed_data", encodedData);
                okhttp3.FormBody body = builder.build();
                // The endpoint comes from NetworkUtils under the upload_compressed_report key with
                // a built-in default; the response goes to UploadResponseHandler, which is given
                // uploadCallback.
                httpUtils.postRequestBody(NetworkUtils.getServerUrl(compressedReportUploader.context, "upload_compressed_report", "https://api.service.example/Home/Cloud/upload_compressed_report"), body, new UploadResponseHandler(compressedReportUploader, uploadCallback));
            } else {
                uploadCallback.onResult(-3, "");
            }
        }
    }

    /**
     * Stores the cloud report URL and its ID on the report, saves the report to the database and,
     * when the PDF file exists, records the URL against that PDF. An ID of -1 from saveReport
     * leaves the report's ID unchanged.
     */
    public static void saveRemoteReportUrl(ReportUploader uploader, Context context, ReportData reportInfo, String url, String reportId) {
        Logger2.log("devlog", "save remoteReportURL:" + url);
        Logger2.log("devlog", "save remoteReportURL_id:" + reportId);
        if (reportInfo != null) {
            reportInfo.setStrRemoteReportURL(url);
            reportInfo.setStrRemoteReportURL_id(reportId);
        }
        long id = ReportDbUtils.saveReport(context, reportInfo);
        if (id != -1) {
            reportInfo.setId(id);
        }
        if (new File(reportInfo.getPdfFileName()).exists()) {
            ReportUtils.saveReportUrl(reportInfo.getPdfFileName(), url);
        }
        Logger2.log("msp", id + "    getUploadReportUrl->reportInfo:" + reportInfo.toString());
    }

    /**
     * Entry point once a report exists. The callback receives 0 with null when no upload is
     * needed, for web remote or merged reports, or when the user skips the network dialog;
     * otherwise it is handed on to the upload callbacks.
     */
    public final void startUpload(Context context, ReportData b, ResponseCallback callback) {
        int reportType = b.getType();
        // Only these types can turn needUpload on; a merged report sets it to false.
        if (reportType == 0 || reportType == 1 || reportType == 7 || reportType == 2 || reportType == 12) {
            needUpload = !b.isMergerReport();
        }
        if (DiagnoseController.getInstance().getCurrentReport() != null && this.needUpload) {
            // Offline: show a retry dialog and return. Retry calls startUpload again with the same
            // arguments, so the dialog comes back while the network stays down; skip reports 0.
            if (!NetworkUtils.isNetworkAvailable(context) && this.needUpload) {
                final Context context2 = context;
                final ReportData reportData = b;
                final ResponseCallback responseCallback = callback;
                DialogManager.getInstance().showDialogWithText(context, context.getString(R.string.onlineprograming_tip_retry), context.getString(R.string.skip), context.getString(R.string.common_network_unavailable) + " \n" + context.getString(R.string.lianchi_httm_upload_data_failed), false, true, new DialogManager.DialogButtonListener() {
                    @Override
                    public final void onConfirm() {
                        startUpload(context2, reportData, responseCallback);
                    }

                    @Override
                    public final void onCancel() {
                        callback.onResult(0, null);
                    }
                });
                return;
            }
            PreferenceHelper nationPreference = PreferenceHelper.getInstance(context);
            new UserAccountApi(context);
            DiagnoseController.getInstance().refreshDiagPath();
            // Customer name, service fee, tester, repair type and remark are copied into the
            // controller's reportInfo, each skipped when reportInfo is null at that moment.
            String customerName = nationPreference.getString("report_customer_name");
            CarInfo reportInfo = DiagnoseController.getInstance().reportInfo;
            if (reportInfo != null) {
                reportInfo.setReport_customer(customerName);
            }
            String serviceFee = nationPreference.getString("report_diag_service_fee");
            reportInfo = DiagnoseController.getInstance().reportInfo;
            if (reportInfo != null) {
                reportInfo.setService_fee(serviceFee);
            }
            DiagnoseController instance = DiagnoseController.getInstance();
            // The tester name falls back from the shop info store to preferences when empty, then
            // to an empty string when still null, so the report never gets a null tester.
            String readProperty = ShopInfoStore.instance.readProperty("last_tester");
            String lastTester = readProperty;
            if (TextUtils.isEmpty(readProperty)) {
                lastTester = PreferenceHelper.getInstance(context).getString("last_tester");
            }
            if (lastTester == null) {
                lastTester = "";
            }
            reportInfo = instance.reportInfo;
            if (reportInfo != null) {
                reportInfo.setReport_tester(lastTester);
            }
            String repairType = b.getStrRepairType();
            reportInfo = DiagnoseController.getInstance().reportInfo;
            if (reportInfo != null) {
                reportInfo.setReport_repair_type(repairType);
            }
            String remark = nationPreference.getString("car_remark");
            reportInfo = DiagnoseController.getInstance().reportInfo;
            if (reportInfo != null) {
                reportInfo.setReport_remark(remark);
            }

            // Copied into a final local for use inside the image upload callback.
            final int reportType2 = b.getType();
            boolean webRemote = b.isWebRemote();
            // True when no report_image_upload URL is configured; only then are photo paths
            // collected for ImageUploader.
            boolean z = TextUtils.isEmpty(NetworkUtils.getServerUrl(context, "report_image_upload", ""));
            List<ReportData> allReportList = b.getAllReportList();
            // Later entries with photos replace earlier ones, so only the last such entry's photos
            // are kept.
            for (int i = 0; i < allReportList.size(); i++) {
                ReportData reportData2 = allReportList.get(i);
                if (reportData2.getPhotosList() != null && reportData2.getPhotosList().size() > 0 && z) {
                    this.photoPaths = reportData2.getPhotosList();
                }
            }
            // Web remote and merged reports skip photo and report upload and report 0 at once.
            if (webRemote || b.isMergerReport()) {
                callback.onResult(0, null);
            } else {
                LoadingDialog.showLoading(context);
                // The image uploader's responseObject is cast to ArrayList and passed as the third
                // list argument of the cloud data builders.
                new ImageUploader(context).uploadImages(this.photoPaths, new ResponseCallback() {
                    @Override
                    public final void onResult(int actionID, Object responseObject) {
                        // The loading dialog is closed before branching; the ADAS and compressed
                        // paths may show it again.
                        LoadingDialog.dismissCurrent(context);
                        // ADAS reports are built with the type temporarily set to "AD". adas_local
                        // stays 1 afterwards. When offline a toast is shown and the upload is
                        // reported failed (1), as AdasReportUploader reports it.
                        if (reportType2 == 7) {
                            DiagnoseController.getInstance().markDiagEnd();
                            if (DiagnoseController.getInstance().getCurrentReport() != null) {
                                String tempReportType = DiagnoseController.getInstance().getCurrentReport().getReport_type();
                                DiagnoseController.getInstance().getCurrentReport().setReport_type("AD");
                                if (GDApplication.throttle) {
                                    DiagnoseController.getInstance().getCurrentReport().setCondition_type(1);
                                }
                                DiagnoseController.getInstance().getCurrentReport().setAdas_local(1);
                                AdasCalibrationResult adasResultInfo = b.getAdasResultInfo();
                                ArrayList<CloudData> cloudDatas = CloudDataHelper.getInstance(context).buildAdasCloudData(DiagnoseController.getInstance().getCurrentReport(), adasResultInfo, (ArrayList) responseObject);
                                DiagnoseController.getInstance().getCurrentReport().setReport_type(tempReportType);
                                DiagnoseController.getInstance().getCurrentReport().setCondition_type(0);
                                LoadingDialog.showLoading(context);
                                Context appContext = GDApplication.appContext;
                                // The ADAS uploader and its connection check use the application
                                // context rather than the passed context.
                                AdasReportUploader adasReportUploader = new AdasReportUploader(appContext);
                                AdasUploadCallback adasUploadCallback = new AdasUploadCallback(ReportUploader.this, context, b, callback);
                                // Cloud data and listener are assigned before uploadReport, which
                                // runs only when connected.
                                adasReportUploader.cloudDataList = cloudDatas;
                                adasReportUploader.listener = adasUploadCallback;
                                Logger2.log("XEE", "startUploadReportADAS :" + cloudDatas);
                                if (NetworkUtils.isConnected(appContext)) {
                                    adasReportUploader.uploadReport();
                                } else {
                                    ToastUtils.showToastRes(appContext, R.string.common_network_unavailable);
                                    adasUploadCallback.onResult(1);
                                }
                            }
                        } else if (reportType2 == 2) {
                            // Type 2 sends a single system entry carrying the report's data
                            // streams.
                            ArrayList<BasicSystemStatusBean> systemStateBeanList = new ArrayList();
                            String sysID_Tag = "";
                            // Only with a non-empty data stream list: the first AR entry whose ID
                            // equals the current system name ID supplies the ID, name and fault
                            // codes.
                            if (!(b.getDataStreamModel() == null || b.getDataStreamModel().getDataStreamList() == null || b.getDataStreamModel().getDataStreamList().size() <= 0)) {
                                BasicSystemStatusBean statusBean = new BasicSystemStatusBean();
                                ArrayList<BasicSystemStatusBean> arSysData = DiagnoseProcessInfoUtil.getInstance().getArSysData();
                                if (arSysData != null && arSysData.size() > 0) {
                                    Iterator it = arSysData.iterator();
                                    while (it.hasNext()) {
                                        BasicSystemStatusBean bean = (BasicSystemStatusBean) it.next();
                                        if (DiagnoseInfo.getInstance().getSysNameId().equals(bean.getSystemID())) {
                                            statusBean.setSystemID(bean.getSystemID());
                                            sysID_Tag = bean.getSystemName();
                                            statusBean.setSystemName(sysID_Tag);
                                            statusBean.setSystemFaultCodeBean(bean.getSystemFaultCodeBean());
                                            statusBean.setDataStreamInfoList(b.getDataStreamModel().getDataStreamList());
                                            systemStateBeanList.add(statusBean);
                                            break;
                                        }
                                    }
                                }
                            }
                            // No match or no data streams: one fallback entry is added, so the
                            // list passed on is never empty and uploadCompressedReport takes its
                            // match-by-name branch instead of rebuilding the list.
                            if (systemStateBeanList.size() == 0) {
                                BasicSystemStatusBean sysState = new BasicSystemStatusBean();
                                // Fallback entry with no ID or name. Its data stream list is set
                                // only when a data stream model exists.
                                if (b.getDataStreamModel() != null) {
                                    sysState.setDataStreamInfoList(b.getDataStreamModel().getDataStreamList());
                                }
                                systemStateBeanList.add(sysState);
                            }
                            ReportUploader.uploadCompressedReport(ReportUploader.this, context, b, systemStateBeanList, (ArrayList) responseObject, callback);
                        } else {
                            // Other types send the report's own system state list, which
                            // uploadCompressedReport rebuilds when it is null or empty.
                            ReportUploader.uploadCompressedReport(ReportUploader.this, context, b, b.getSystemStateBeanList(), (ArrayList) responseObject, callback);
                        }
                    }
                });
            }
            return;
        }
        // Not uploading: the callback, if any, gets 0 with null.
        if (callback != null) {
            callback.onResult(0, null);
        }
    }
}
