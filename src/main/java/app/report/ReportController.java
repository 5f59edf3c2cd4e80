package app.report;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.battery.UpLoadReportResponse;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.stats.FileUtils;
import app.dialog.LoadingDialog;
import app.net2.HttpHelper;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import core.JsonParser;
import http.RequestException;
import http.ResponseCallback;
import logging.Logger2;

/**
 * Uploads the emission check (readiness, DTCs, IUPR, freeze frames) of the current vehicle as a
 * report. Without a VIN it first asks for one (typed in, or scanned with request 4897, whose answer
 * the page passes back through vinListener). A successful upload leaves the report's address in
 * reportUrl and reportId; the report is also kept on disk at reportPath.
 */
public final class ReportController {
    public final Context context;
    public String vin;
    public String reportUrl;
    public String reportId;
    public String reportPath;
    public VinListener vinListener;
    public VehicleDiagnoseHelper vinHelper;

    public interface VinListener {
        void onVinChanged(String vin);
    }

    public ReportController(Context context) {
        this.context = context;
        this.vin = DiagnoseConstants.VIN_CODE;
    }

    /** The callback (may be null) gets 0 and the report URL, or -1 and the reason. */
    public void uploadReport(final Activity activity, final TextView vinView, final ResponseCallback callback) {
        if (!TextUtils.isEmpty(DiagnoseConstants.VIN_CODE)) {
            vin = DiagnoseConstants.VIN_CODE;
        }
        if (TextUtils.isEmpty(vin)) {
            vinListener = new VinListener() {
                @Override
                public void onVinChanged(String newVin) {
                    upload(newVin, callback);
                }
            };
            if (vinHelper == null) {
                vinHelper = new VehicleDiagnoseHelper();
            }
            vinHelper.showVinInputDialog(activity, 4897, true, new VehicleDiagnoseHelper.VinResultCallback() {
                @Override
                public void onVinResult(String newVin) {
                    if (TextUtils.isEmpty(newVin)) {
                        return;
                    }
                    vin = newVin;
                    if (vinView != null) {
                        vinView.setText(context.getString(R.string.Historical_records_vin_txt) + newVin);
                    }
                    vinListener.onVinChanged(newVin);
                }
            });
            return;
        }
        upload(vin, callback);
    }

    private void upload(String reportVin, final ResponseCallback callback) {
        DiagnoseProcessInfoUtil info = DiagnoseProcessInfoUtil.getInstance();
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("vin", reportVin);
        report.put("serial_number", AppUtils.getSerialNo(context));
        report.put("plate", DiagnoseConstants.LICENSEPLATE);
        report.put("year", DiagnoseInfo.getInstance().getYear());
        report.put("protocol", DiagnoseConstants.obdCheckProtocal);
        report.put("vehicleInfo", info.getEp_VehicleInfo());
        report.put("faultCodes", info.getArEP_DTC());
        report.put("readyStates", info.getArEP_ReadyData());
        report.put("iupr", info.getArEP_IUPR());
        report.put("freezeFrames", info.getArEP_Freeze());
        String json = new Gson().toJson(report);

        reportPath = PathUtils.getRootDir() + File.separator + "ep_report" + File.separator
                + reportVin + "_" + System.currentTimeMillis() + ".json";
        new File(reportPath).getParentFile().mkdirs();
        FileUtils.writeToFile(json, reportPath);

        okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                .add("serial_number", AppUtils.getSerialNo(context))
                .add("vin", reportVin)
                .add("content", json)
                .build();
        String url = NetworkUtils.getUrlConfig(context, "upload_ep_report", "https://ait.scantool.example/Home/Ep/upload_ep_report");
        LoadingDialog.showLoading(context);
        new HttpHelper(context).postRequestBody(url, body, new ResponseCallback() {
            @Override
            public void onResult(int code, Object result) {
                LoadingDialog.dismissCurrent(context);
                String failure = String.valueOf(result);
                if (code == 0) {
                    try {
                        UpLoadReportResponse response = JsonParser.getInstance().fromJson((String) result, UpLoadReportResponse.class);
                        if (response != null && response.isSuccess() && response.getData() != null
                                && !TextUtils.isEmpty(response.getData().getUrl())) {
                            reportUrl = response.getData().getUrl();
                            reportId = response.getData().getDiagnose_record_id();
                            if (callback != null) {
                                callback.onResult(0, reportUrl);
                            }
                            return;
                        }
                        failure = response == null ? failure : response.getMsg();
                    } catch (RequestException e) {
                        Logger2.error("eplog", "upload ep report: " + e);
                    }
                }
                if (callback != null) {
                    callback.onResult(-1, failure);
                }
            }
        });
    }
}
