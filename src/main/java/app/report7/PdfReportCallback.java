/*
 * When next() is called, shows a loading dialog, fills a ReportData from the vehicle info, the
 * history JSON and the engine size given to the constructor, and stores it in the shared helper.
 * It then saves the report info on an IO thread and, back on the main thread, asks
 * ReportIntentService to save it as a PDF. The loading dialog stays open after the service starts;
 * the helper's result receiver dismisses it when a "txt" or "pdf" result arrives. A failed save
 * closes it here instead.
 */
package app.report7;

import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import app.report6.DiagReportUtils;
import app.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import obd.report.ReportData;
import io.reactivex.schedulers.Schedulers;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.WaterMarkUtils;

public final class PdfReportCallback implements WaterMarkUtils.OnNextListener {
    public final ReportResultHelper helper;
    public final VehicleInfo vehicleInfo;
    public final String historyDetailJson;
    public final String engineSize;

    public PdfReportCallback(ReportResultHelper in, VehicleInfo vi, String hj, String esize) {
        helper = in;
        vehicleInfo = vi;
        historyDetailJson = hj;
        engineSize = esize;
    }

    @Override
    public final void next() {
        LoadingDialog.showLoadingDialog(helper.activity, helper.activity.getString(R.string.please_wait), true);
        ReportData report = new ReportData();
        report.setTitle(helper.activity.getString(com.launch.core.R.string.diagnostic_history));
        report.setDiagnoseReportPlatenumber(vehicleInfo.getLicenseNumber());
        report.setStrCarYear(vehicleInfo.getYear());
        report.setStrcarType(vehicleInfo.getCar_name());
        report.setStrCarMode(vehicleInfo.getModel());
        report.setStrCarVin(vehicleInfo.getVIN());
        // The mileage is turned into a string by concatenation before it is formatted, so a zero
        // mileage is formatted as "0".
        report.setStrODO(AppUtils.formatMileage(helper.activity, vehicleInfo.getMileage() + "", true));
        report.setStrEngineSize(engineSize);
        String timeStamp = vehicleInfo.getTimeStamp();

        try {
            // Only the US date setting rewrites the stamp: "yyyy-MM-dd HH:mm" becomes "MM/dd/yyyy
            // HH:mm". Only the first space-separated token after the date is kept as the time.
            if (AppUtils.useUsDateFormat(helper.activity)) {
                // y-m-d time -> m/d/y time
                String[] parts = timeStamp.split(" ");
                String[] parts1 = parts[0].split("-");
                timeStamp = parts1[1] + "/" + parts1[2] + "/" + parts1[0] + " " + parts[1];
            }
        } catch (Exception e) {
            // A null stamp or one without a space or two dashes throws here, and the stamp is then
            // used as received.
            e.printStackTrace();
        }

        report.setStrTime(timeStamp);
        report.setStrSoftVer(vehicleInfo.getVehicleSoftVersion());
        report.setStrApkVer(vehicleInfo.getDiagSoftVersion());
        report.setStrPath(vehicleInfo.getMenuPath());
        report.setHistory_detail_json(historyDetailJson);
        report.setPdfFileName(helper.pdfFileName);
        report.setSoftPackageId(vehicleInfo.getVehicleUID());
        report.setType(4385);
        // The report is put on the helper before the save starts, so the helper holds the report
        // that is being written.
        helper.report = report;
        // Saving runs on the IO scheduler, but results come back on the main thread, because the
        // dialog, the toast and startService below touch the activity.
        DiagReportUtils.saveReportInfo(helper.activity, helper.report).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The service is started whatever Boolean the save emits; only an error
                        // skips it.
                        Intent service = new Intent(helper.activity, ReportIntentService.class);
                        service.setAction("com.renvenix.report.action_save");
                        // The key "reprot_type" is spelled the same way in the helper's receiver,
                        // which reads the type back from the result intent.
                        service.putExtra("reprot_type", "pdf");
                        helper.activity.startService(service);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed save closes the loading dialog, shows an error toast and
                        // never starts the service.
                        e.printStackTrace();
                        LoadingDialog.dismissCurrent(helper.activity);
                        ToastUtils.show(helper.activity, R.string.diagnose_report_create_pdf_file_err);
                    }
                });
    }

}
