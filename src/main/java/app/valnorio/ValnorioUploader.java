/*
 * Uploads the OBFCM data of a diagnostic report as a form POST and reflects the outcome in the UI.
 * uploadReport shows a loading dialog and builds an Observable from ReportEmitter, which on an io
 * thread gathers serial number, checksum, country, dealer code, timestamp and renamed unit values
 * into a map, posts it and emits one CloudReportResult. UploadObserver gets that result on the
 * main thread, dismisses the dialog, shows a toast and, on first success, marks and saves the
 * report as uploaded.
 */
package app.valnorio;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.ait.AitSupportManager;
import app.common.toast.ChecksumUtils;
import app.common.toast.ToastUtils;
import app.database.DatabaseManager;
import app.dialog.LoadingDialog;
import app.diag.CloudReportResult;
import app.net2.ResultListener;
import app.report6.DiagReportUtils;
import app.util.AppHelper;

import obd.report.ReportData;

import vehicle.diagnosis.OBFCMUnitBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class ValnorioUploader {

    /**
     * The dialog is shown before subscribing and is dismissed only by UploadObserver, in onNext or
     * onError when the fragment is still attached.
     */
    public final void uploadReport(ReportData reportData, Context context, BaseFragment fragment, ResultListener callback) {
        LoadingDialog.showLoadingDialog(context, context.getString(R.string.common_loading_tips), true);
        ReportEmitter emitter = new ReportEmitter(context, reportData);
        io.reactivex.Observable<CloudReportResult> observable = io.reactivex.Observable.create(emitter);
        // subscribeOn runs ReportEmitter.subscribe, including the blocking network call, on the io
        // scheduler, and observeOn delivers the result on the Android main thread, where toasts
        // and dialogs can be touched.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UploadObserver(fragment, context, reportData, callback));
    }

    /**
     * Performs the upload synchronously inside subscribe and emits one result without calling
     * onComplete; exceptions from building or sending the request are caught, so they surface as
     * an unsuccessful result.
     */
    public static final class ReportEmitter implements io.reactivex.ObservableOnSubscribe<CloudReportResult> {
        private final Context context;
        private final ReportData reportData;

        public ReportEmitter(Context mContext, ReportData data) {
            context = mContext;
            reportData = data;
        }

        @Override
        public final void subscribe(io.reactivex.ObservableEmitter<CloudReportResult> emitter) {
            AitSupportManager aitSupportManager = new AitSupportManager(context);
            ReportData data = reportData;

            // The result starts as failed and only a 200 response flips it, so any earlier
            // exception still yields a failed result at emitter.onNext.
            CloudReportResult result = new CloudReportResult();
            result.setSuccess(false);
            try {
                // The endpoint comes from aitSupportManager's config value upload_OBFCM_report,
                // with a fixed URL when that value is empty.
                String url = aitSupportManager.getConfigValue("upload_OBFCM_report");
                if (TextUtils.isEmpty(url)) {
                    url = "https://eu.vendor.example/obfcm/indata.php?";
                }

                String sn = data.getStrSerialNo();
                HashMap map = new HashMap();
                map.put("sn", sn);
                // The checksum is ChecksumUtils.md5 of the serial number with a fixed suffix
                // appended.
                String md5 = ChecksumUtils.md5(sn + "CHECKSUM_SALT");
                map.put("checksum", md5);
                map.put("country", data.getStrCountry());
                // The dealer code is looked up by serial number through the dealer DAO of
                // DatabaseManager's session.
                map.put("dealerCode", DatabaseManager.getInstance(aitSupportManager.context).session.dealerDao.getCode(sn));
                // Pattern Z writes the offset without a colon, such as +0800; API 24 and later
                // switch to XXX, which writes +08:00 directly.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                String timestamp;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
                    timestamp = sdf.format(new Date(data.getTimeMillis()));
                } else {
                    // Insert the colon into the zone offset, as XXX does
                    timestamp = sdf.format(new Date(data.getTimeMillis()));
                    // Worked example: text ending in +0800 is split before its last two
                    // characters, giving +08:00; a zero offset gives +0000 and so +00:00, where
                    // XXX would write Z.
                    timestamp = timestamp.substring(0, timestamp.length() - 2) + ":" + timestamp.substring(timestamp.length() - 2);
                }

                map.put("obdReadoutTimestamp", timestamp);
                String key;
                // Unit values are added only when the report has an OBFCM bean with a data list;
                // otherwise the map holds just the header fields.
                if (data.getObfcmBean() != null && data.getObfcmBean().getData() != null) {
                    for (OBFCMUnitBean item : data.getObfcmBean().getData()) {
                        key = item.getSname();

                        // keyIndex selects the outgoing name; -1 means no known name matched, and
                        // the default branch then keeps the unit's own sname.
                        byte keyIndex = -1;
                        // Switching on hashCode narrows the candidates and each case repeats the
                        // equals check, because different strings can share a hash; for example
                        // "VIN" has hash 84987 and sets keyIndex 0.
                        switch (key.hashCode()) {
                            case -1042825326:
                                if (key.equals("TotalDistanceTraveled")) {
                                    keyIndex = 2;
                                }
                                break;
                            case -987368736:
                                if (key.equals("totalFuelConsumedChargeDepleting")) {
                                    keyIndex = 7;
                                }
                                break;
                            case -782344811:
                                if (key.equals("totalFuelConsumedChargeIncreasing")) {
                                    keyIndex = 8;
                                }
                                break;
                            case -569417129:
                                if (key.equals("VehicleFuleRate_GS")) {
                                    keyIndex = 5;
                                }
                                break;
                            case 84987:
                                if (key.equals("VIN")) {
                                    keyIndex = 0;
                                }
                                break;
                            case 432810929:
                                if (key.equals("totalDistanceTravelledChargeDepletingWithEngineOn")) {
                                    keyIndex = 9;
                                }
                                break;
                            case 532236765:
                                if (key.equals("totalDistanceTravelledChargeDepletingWithEngineOff")) {
                                    keyIndex = 10;
                                }
                                break;
                            case 682401026:
                                if (key.equals("TotalFuelConsumed")) {
                                    keyIndex = 1;
                                }
                                break;
                            case 847644122:
                                if (key.equals("totalGridEnergyConsumed")) {
                                    keyIndex = 12;
                                }
                                break;
                            case 970690613:
                                if (key.equals("VehicleSpeedSensor")) {
                                    keyIndex = 6;
                                }
                                break;
                            case 1109030347:
                                if (key.equals("totalDistanceTravelledChargeIncreasing")) {
                                    keyIndex = 11;
                                }
                                break;
                            case 2109657409:
                                if (key.equals("EngineFuleRate_GS")) {
                                    keyIndex = 3;
                                }
                                break;
                            case 2109657553:
                                if (key.equals("EngineFuleRate_LH")) {
                                    keyIndex = 4;
                                }
                        }

                        // Indexes 0 to 6 rename the key and reach the shared put below; for
                        // example "VIN" is sent as VehicleIdentificationNumber and
                        // "TotalFuelConsumed" as totalFuelConsumed.
                        switch (keyIndex) {
                            case 0:
                                key = "VehicleIdentificationNumber";
                                break;
                            case 1:
                                key = "totalFuelConsumed";
                                break;
                            case 2:
                                key = "totalDistanceTravelled";
                                break;
                            case 3:
                                key = "engineFuleRate_GS";
                                break;
                            case 4:
                                key = "engineFuleRate_LH";
                                break;
                            case 5:
                                key = "vehicleFuleRate_GS";
                                break;
                            case 6:
                                key = "vehicleSpeedSensor";
                                break;
                            case 7:
                                // Indexes 7 and 9 to 12 already match the outgoing name, so they
                                // put the value directly and continue, skipping the shared put.
                                map.put("totalFuelConsumedChargeDepleting", item.getValue());
                                continue;
                            case 8:
                            // Index 8 shares the default branch, so
                            // totalFuelConsumedChargeIncreasing, like any unrecognised sname, is
                            // sent under its original name.
                            default:
                                key = item.getSname();
                                break;
                            case 9:
                                map.put("totalDistanceTravelledChargeDepletingWithEngineOn", item.getValue());
                                continue;
                            case 10:
                                map.put("totalDistanceTravelledChargeDepletingWithEngineOff", item.getValue());
                                continue;
                            case 11:
                                map.put("totalDistanceTravelledChargeIncreasing", item.getValue());
                                continue;
                            case 12:
                                map.put("totalGridEnergyConsumed", item.getValue());
                                continue;
                        }

                        map.put(key, item.getValue());
                    }
                }

                try {
                    // aitSupportManager builds the body from the map and supplies the OkHttp
                    // client; execute blocks the current thread, which here is an io scheduler
                    // thread.
                    okhttp3.RequestBody body = aitSupportManager.buildRequestBody(map);
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.post(body);
                    okhttp3.Request request = requestBuilder.build();
                    okhttp3.Response response = ((okhttp3.internal.connection.RealCall) aitSupportManager.client.newCall(request)).execute();
                    // Only status 200 counts as success; any other code, such as 201 or 500,
                    // leaves the result failed.
                    if (response.code() == 200) {
                        response.body().toString();
                        result.setSuccess(true);
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("XEE", "--->上传失败:" + e);
                e.printStackTrace();
            }

            emitter.onNext(result);
        }
    }

    public static final class UploadObserver implements io.reactivex.Observer {
        private final Context context;
        private final ReportData report;
        private final ResultListener callback;
        private final BaseFragment fragment;

        public UploadObserver(BaseFragment mFragment, Context mContext, ReportData report, ResultListener mCallback) {
            fragment = mFragment;
            context = mContext;
            this.report = report;
            callback = mCallback;
        }

        @Override
        public final void onSubscribe(io.reactivex.disposables.Disposable d) {

        }

        @Override
        public final void onNext(Object o) {
            CloudReportResult cloudReportResult = (CloudReportResult) o;
            // If the fragment is no longer attached the result is dropped entirely, including the
            // dialog dismissal and the callback; a null fragment skips this check.
            if (fragment != null && !fragment.isAdded()) {
                return;
            }
            LoadingDialog.dismissCurrent(context);
            // On success a report not yet flagged isObfcmUpload is flagged and saved once; an
            // already flagged report is not saved again, but the toast and callback still happen.
            if (cloudReportResult != null && cloudReportResult.isSuccess()) {
                ToastUtils.showToast(context, R.string.report_show_upload_succeed);
                if (!report.isObfcmUpload()) {
                    report.setObfcmUpload(true);
                    // saveReportInfo is subscribed on the io scheduler with no observer, so saving
                    // runs in the background and its outcome is not reported here.
                    DiagReportUtils.saveReportInfo(context, report).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();

                    AppHelper.saveReportMeta(report);
                }
                if (callback != null) {
                    callback.onData(null);
                }
            } else if (cloudReportResult != null) {
                LoadingDialog.dismissCurrent(context);
                ToastUtils.showToast(context, R.string.record_upload_failed);
            }
        }

        @Override
        public final void onError(Throwable e) {
            e.printStackTrace();
            // Errors reach here only for throwables not caught in ReportEmitter.subscribe; a
            // detached fragment skips both the toast and the dismissal.
            if (!fragment.isAdded()) {
                return;
            }
            ToastUtils.showToast(context, R.string.record_upload_failed);
            LoadingDialog.dismissCurrent(context);
        }

        @Override
        public final void onComplete() {
        }
    }
}
