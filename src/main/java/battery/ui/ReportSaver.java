/*
 * Observer that turns an emission into a battery report upload. When the owner's printLandscape
 * flag is set, onNext hands the report data to uploadBmsReport with a ReportLauncher that opens
 * the result screen. Otherwise it fills vehicle battery specs into the uploader's items, writes
 * the owner's analysis JSON to a timestamped text file, reads it back, adds factory info and
 * uploads it. onError prints the error and shows a PDF-creation error toast; onComplete and
 * onSubscribe do nothing.
 */
package battery.ui;

import android.content.Context;
import android.text.TextUtils;

import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.evralix.BatteryReportUploader;
import app.evralix.ReportShowLauncher;
import app.util2.LocaleUtils;

import com.renvenix.x431.R;

import java.io.File;

import logging.Logger2;

import obd.report.ReportData;

import org.json.JSONException;
import org.json.JSONObject;

import util.runtime.CarInfo;

import app.util5.AppUtils;

public final class ReportSaver implements io.reactivex.Observer {
    public final BatteryAnalysisView owner;
    public final ReportData reportData;

    public ReportSaver(BatteryAnalysisView batteryAnalysisView, ReportData reportData) {
        this.owner = batteryAnalysisView;
        this.reportData = reportData;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
        ToastUtils.showError(this.owner.context, R.string.diagnose_report_create_pdf_file_err);
    }

    @Override
    public final void onNext(Object obj) {
        // BMS reports are uploaded directly; otherwise the report JSON is first saved to a file.
        if (this.owner.printLandscape) {
            BatteryReportUploader.uploadBmsReport(this.owner.context, this.reportData, new ReportLauncher(this));
            return;
        }
        BatteryReportUploader uploader = this.owner.reportBuilder;
        JSONObject reportJson = this.owner.analysisResult;
        CarInfo carInfo = DiagnoseController.getInstance().getCurrentCarInfo();
        String batteryReport;
        // With no current vehicle, no file is written and batteryReport stays null, which leads to
        // the save-failed toast below.
        if (carInfo == null) {
            batteryReport = null;
        } else {
            // The mkdirs result is not checked, so a missing directory only shows up when the
            // write below fails.
            File dir = new File(uploader.reportDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Fill in the battery specs of the current vehicle.
            try {
                // Each spec is written only if the uploader holds that item; a JSONException skips
                // the remaining puts, but the file is still written.
                JSONObject batteryTypeItem = uploader.batteryTypeObject;
                if (batteryTypeItem != null) {
                    batteryTypeItem.put("value", carInfo.getBattery_type());
                }
                JSONObject ratedCapacityItem = uploader.ratedCapacityObject;
                if (ratedCapacityItem != null) {
                    ratedCapacityItem.put("value", carInfo.getRated_capacity());
                }
                JSONObject ratedVoltageItem = uploader.ratedVoltageObject;
                if (ratedVoltageItem != null) {
                    ratedVoltageItem.put("value", carInfo.getRated_voltage());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger2.debug("jdoe", "battery report json:" + reportJson.toString());
            // Example: package id ABC saved at 14:05:09 gives
            // ABC_battery_report_<yyyyMMdd>_140509.txt. reportDirPath is joined to it with no
            // separator added.
            String fileName = carInfo.getPackageId() + "_battery_report_"
                    + AppUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".txt";
            batteryReport = uploader.reportDirPath + fileName;
            if (FileUtils.writeStringToFile(reportJson.toString(), batteryReport)) {
                Logger2.debug("jdoe", " \u6d4b\u8bd5\u62a5\u544ajson\u4fdd\u5b58\u6210\u529f:" + batteryReport);
            } else {
                Logger2.error("jdoe", " \u6d4b\u8bd5\u62a5\u544ajson\u4fdd\u5b58\u5931\u8d25:" + batteryReport);
                // An empty path marks a failed write, so the isEmpty check below treats it the
                // same as a missing vehicle.
                batteryReport = "";
            }
        }
        if (!TextUtils.isEmpty(batteryReport)) {
            Context context = this.owner.context;
            long reportTime = this.owner.recordStartTime;
            try {
                // The upload uses what was read back from the file, not reportJson. Any read,
                // parse or upload exception is only printed, with no toast.
                JSONObject savedJson = new JSONObject(FileUtils.readFile(batteryReport));
                savedJson.put("factory", LocaleUtils.getFactoryInfo(context, reportTime));
                BatteryReportUploader.uploadBatteryReportData(context, savedJson, new ReportShowLauncher(context, batteryReport));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(this.owner.context, R.string.can_analyzer_save_data_failed);
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
