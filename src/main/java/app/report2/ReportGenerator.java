/*
 * Parses and saves diagnostic report data through static fields shared by all callers.
 * fillReportInfo turns a report JSON string into a new FlashReportInfo in reportDetails, adds
 * values from resources, preferences and the app version, derives the PDF path and file name, and
 * attaches the current flashReportInfo. exportReport serializes a FlashReport into the base temp
 * directory on an IO thread, then on the main thread starts ReportIntentService with the file
 * name; ReportReader reads that same file back.
 */
package app.report2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.toast.ToastUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.PathUtils;

public final class ReportGenerator {
    public static FlashReport lastFlashReport;
    /**
     * Attached by reference at the end of fillReportInfo; if it is null there, the report gets
     * null.
     */
    public static FlashReport flashReportInfo;
    /**
     * Replaced with a new object on each fillReportInfo call, so a reference taken earlier keeps
     * the old report.
     */
    public static FlashReportInfo reportDetails;

    /**
     * Each getString throws JSONException when its key is missing, and the single catch stops
     * parsing there: later fields stay unset, yet the code after the catch still runs and builds
     * names from whatever was read.
     */
    public static void fillReportInfo(Context context,final String reportJson) {
        reportDetails = new FlashReportInfo();
        String vehicle = "";
	    String vin = "";
		String reportCreateTime="";
        try {
            JSONObject jsonObject = new JSONObject(reportJson);
            vehicle = jsonObject.getString("vehicle");
            reportDetails.setVehicle(vehicle);
            reportDetails.setReportStartDiagTime(jsonObject.getString("startDiagTime"));
            // 报告生成日期
            long currentTimeMillis = System.currentTimeMillis();
            // The finish time is the moment of this call, not a JSON value; if parsing fails
            // before here, reportCreateTime stays empty and so does the date in the names below.
            reportCreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
            reportDetails.setReportFinishDiagTime(reportCreateTime);
            // 序列号
            reportDetails.setReportDeviceSerialNo(jsonObject.getString("serialNo"));
            // 车辆软件版本
            reportDetails.setReportVehicleSoftVersion(jsonObject.getString("vehicleSoftVersion"));
            // VIN码
            vin = jsonObject.getString("vin");
            reportDetails.setReportVin(vin);
            // 行驶里程
            reportDetails.setMileage(jsonObject.getString("mileage"));
            // 车辆软件版本信息
            reportDetails.setVehicleSoftInfo(jsonObject.getString("vehileSoftInfo"));
            //二维码地址
            reportDetails.setQrCodePath(jsonObject.getString("qrCodePath"));
            //报告详情地址
            reportDetails.setDiagDetailsPath(jsonObject.getString("diagDetailsPath"));
            //诊断日志地址
            reportDetails.setMessageLogPath(jsonObject.getString("messageLogPath"));
            // systemInfo is optional; without it the system list is never set, while an empty
            // array sets an empty list.
            if (jsonObject.has("systemInfo")) {
                JSONArray jsonArray = jsonObject.getJSONArray("systemInfo");

                List<SystemFaultInfo> systemFaultInfoList = new ArrayList<>();
                if (jsonArray.length() > 0) {
                    int i = 0;
                    while (i < jsonArray.length()) {
                        JSONObject js = jsonArray.getJSONObject(i);
                        SystemFaultInfo systemFaultInfo = new SystemFaultInfo();
                        // Each entry must have systemName; faultCode is optional, and an empty
                        // faultCode array leaves that system's fault list unset.
                        systemFaultInfo.setSystemName(js.getString("systemName"));
                        if (js.has("faultCode")) {
                            JSONArray jsonArray1 = js.getJSONArray("faultCode");
                            if (jsonArray1.length() > 0) {
                                List<FaultInfo> faultInfoList = new ArrayList<>();
                                for (int x = 0; x < jsonArray1.length(); x++) {
                                    FaultInfo faultInfo = new FaultInfo();
                                    faultInfo.setFaultCode(jsonArray1.getJSONObject(x).getString("faultCode"));
                                    faultInfoList.add(faultInfo);
                                }
                                systemFaultInfo.setFaultCodeList(faultInfoList);
                            }
                        }
                        systemFaultInfoList.add(systemFaultInfo);
                        i++;
                    }
                }
                reportDetails.setSystemInfoList(systemFaultInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportDetails.setReportTitle(context.getResources().getString(R.string.chery_diag_report_title));
        reportDetails.setReportErp(PreferenceHelper.getInstance(context).getString("ERP_SERVICE_STATION_CODE_LOGIN", ""));
        reportDetails.setReportNumber(new StringBuilder().append(context.getResources().getString(R.string.chery_diag_report_diag)).append("_").append(vin).append("_").append(vehicle).append("_").append(reportCreateTime).toString());
        // Strips dashes, colons, spaces and full-width colons, turning yyyy-MM-dd HH:mm:ss into
        // yyyyMMddHHmmss for use in file names.
        String reportDate=reportCreateTime.replace("-","").replace(":","").replace(" ","").replace("：","");

        // An empty vin or vehicle becomes one space so the cleanup below drops it with its
        // underscore; slashes are removed from the vehicle so it adds no directory levels.
        String vinTemp=(TextUtils.isEmpty(vin)?" ":vin);
        String strTemp=(TextUtils.isEmpty(vehicle)?" ":vehicle.replaceAll("/",""));
        // The first replaceAll removes each underscore-space pair and the second any remaining
        // space: with no vin, label_ _Model_SN_ts.pdf becomes label_Model_SN_ts.pdf; spaces in the
        // base path or vehicle are removed too.
        String reportFilePath = new StringBuilder().append(PathUtils.getReportPath()).append("/")
                .append(context.getResources().getString(R.string.chery_diag_report_diag)).append("_").append(vinTemp).append("_").append(strTemp).append("_").append(reportDetails.getReportDeviceSerialNo()).append("_").append(reportDate)
                .append(".pdf").toString().replaceAll("_ ","").replaceAll(" ","");
        reportDetails.setReportFilePath(reportFilePath);
        // Holds only serial number and timestamp; if the serial was never read, the name starts
        // with the text null, since concatenating a null String yields that.
        String reportFileName=(reportDetails.getReportDeviceSerialNo()+"_"+reportDate+".pdf");
        reportDetails.setReportFileName(reportFileName);
        reportDetails.setReportDeviceVersion(AppUtils.getVersionName(context));
        reportDetails.setCheryFlashReportsInfo(flashReportInfo);
    }

    public static void exportReport(final Context context, final String reportType, final FlashReport report) {
        io.reactivex.ObservableOnSubscribe<Boolean> saveTask = new io.reactivex.ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
                // A regular file named temp is deleted first so mkdirs can create a directory in
                // its place.
                String tempFile = PathUtils.joinPath(PathUtils.getBasePath(), "temp");
                File file = new File(tempFile);
                if (file.isFile()) {
                    file.delete();
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Named after the report file name with .pdf removed, the same rule ReportReader
                // uses to find it; any earlier file of that name is replaced.
                File save = new File(file, report.getReportFileName().replace(".pdf", ""));
                if (save.exists()) {
                    save.delete();
                }
                long startTime = 0;
                ObjectOutputStream objectOutputStream = null;
                try {
                    startTime = System.currentTimeMillis();
                    Logger2.log("msp", "CheryFlashReportsInfo:" + String.valueOf(report));
                    Logger2.log("msp", "startTime:" + startTime);
                    // Java serialization: report and every object it references need to be
                    // Serializable, otherwise writeObject throws and the error path runs.
                    objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(save)));
                    objectOutputStream.writeObject(report);
                    objectOutputStream.close();
                    long endTime = System.currentTimeMillis();
                    Logger2.log("msp", "endTime:" + endTime + "    " + (endTime - startTime));
                    emitter.onNext(true);
                }catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log("PDFReportUtils",e.getMessage());
                    emitter.onError(e);
                }
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.create(saveTask);
        // The write runs off the caller's thread; onNext and onError come back on the main thread,
        // where the service is started or a toast shown.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                Boolean isSave = (Boolean) o;
                Intent service = new Intent(context, ReportIntentService.class);
                service.setAction("com.renvenix.report.action_save");
                service.putExtra("reprot_type",reportType);
                // Only the file name is passed; the report itself travels through the temp file
                // written above.
                service.putExtra("reportInfo",report.getReportFileName());
                context.startService(service);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.show(context, R.string.diagnose_report_create_pdf_file_err);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
