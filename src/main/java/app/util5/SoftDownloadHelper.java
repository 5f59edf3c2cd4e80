/*
 * Downloads one diagnostic software item for the current device, with optional confirmation, and
 * reports the outcome in a dialog. checkAndDownload launches the item if it is already installed,
 * otherwise it asks for confirmation or calls download directly. download gives DiagnoseController
 * a ProductCallback that turns results into message 8450 (unzip succeeded) or 8449 (failure) on
 * handler. For 8450, when GDApplication.adas1 is set and license info exists, a license download
 * runs first and LicenseDownloadCallback shows the final dialog. tipDialog is shared by the result
 * and confirm dialogs, so only one is open at a time. callback.onSuccess(null) runs when the user
 * confirms a success dialog.
 */
package app.util5;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.h0_2;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.diagnose.report.BundleCallback;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.remote2.DiagSoftRepository;
import device.DeviceUtils;
import download.ProductCallback;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * 软件下载处理类
 */
public final class SoftDownloadHelper {

    public final Activity activity;
    public final String softId;
    public final String softName;
    public final Activity hostActivity;
    /**
     * Filled from the "serialNo" preference in the constructor, and used for the license lookup,
     * the license download and failure reporting.
     */
    public String serialNo = "";
    /**
     * Optional, set by the caller, and called only from a success dialog's confirm button.
     */
    public BundleCallback callback;
    public MessageDialog tipDialog;
    /**
     * Created only on the license path. LicenseDownloadCallback dismisses it.
     */
    public LoadingDialog3 progressDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * construct the helper on the main thread for the dialogs to work.
     */
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Unzip succeeded.
                case 8450:
                    if (GDApplication.adas1) {
                        // The first two entries are passed to the license download in positions
                        // four and six.
                        String[] result = DatabaseHelper.getInstance(activity).getLicenseInfo(serialNo, softId);
                        if (result != null) {
                            Logger2.info("devtag", "开始下载LISENCE");
                            progressDialog = new LoadingDialog3(activity, false,
                                    activity.getResources().getString(R.string.caricon_loading), false);
                            progressDialog.show();
                            DiagSoftRepository repository = new DiagSoftRepository(activity);
                            // The license outcome arrives in LicenseDownloadCallback, which
                            // dismisses progressDialog and calls showResultDialog.
                            repository.downloadNewSoftLicense(0, serialNo, softId, result[0], null,
                                    result[1], new LicenseDownloadCallback(SoftDownloadHelper.this));
                        }
                    } else {
                        String message;
                        // "ECUAID" (ignoring case) gets the files-updated text, and any other item
                        // gets the text naming softName.
                        if ("ECUAID".equalsIgnoreCase(softId)) {
                            message = activity.getString(R.string.update_files_finished);
                        } else {
                            message = activity.getString(R.string.soft_download_ok_tip, softName);
                        }
                        showResultDialog(message, true);
                    }
                    break;
                // Failure, sent from either a nonzero download result or a nonzero unzip result.
                case 8449:
                    String message;
                    // Only a download result carries obj. A downloadPer of -200 shows the
                    // low-storage text, while 5, or an unzip failure with obj null, shows the
                    // generic failure text.
                    if (msg.obj != null && -200 == (int) msg.obj) {
                        message = activity.getString(R.string.txt_less_storage_space);
                    } else {
                        message = activity.getString(R.string.soft_download_tip, softName);
                    }
                    showResultDialog(message, false);
                    break;
            }
        }

    };

    /**
     * 构造器
     *
     * @param activity 当前Activity
     * @param softId   软件ID
     */
    public SoftDownloadHelper(Activity activity, String softId) {
        this.activity = activity;
        this.softId = softId;
        // The name is looked up once, at construction.
        this.softName = DatabaseHelper.getInstance(activity).getSoftName(activity, softId);
        this.hostActivity = activity;
        serialNo = PreferenceHelper.getInstance(activity).get("serialNo");
    }

    /**
     * 检测并下载
     *
     * @param needConfirm 是否需要提示确认
     */
    public void checkAndDownload(boolean needConfirm) {
        // A null activity or an empty softId (as judged by DeviceUtils.isEmpty) makes the call do
        // nothing.
        if (activity == null || DeviceUtils.isEmpty(softId)) {
            return;
        }

        // The installed check uses the normalized id, while startSoft is given the raw id.
        if (DiagnoseController.getInstance().isSoftDownloaded(DeviceUtils.normalize(softId))) {// 已下载，跳转
            AppUtils.startSoft(hostActivity, softId, null);
        } else {// 未下载
            // With confirmation, a non-ECUAID item always asks first, and ECUAID asks only when
            // Wi-Fi is limited. ECUAID without that limit falls through and downloads at once.
            if (needConfirm) {// 确认状态的流程,先分场景处理
                String message;
                if (!"ECUAID".equalsIgnoreCase(softId)) {
                    message = activity.getString(R.string.vinscan_download_tip, softName);
                    showDownloadConfirm(message);
                    return;
                } else if (AppUtils.isWifiLimited(activity)) {
                    message = activity.getString(R.string.vinscan_download_tip, softName);
                    showDownloadConfirm(message);
                    return;
                }
            }

            // Reached when needConfirm is false, or for ECUAID without the Wi-Fi limit.
            download();
        }
    }

    /**
     * 软件项下载核心逻辑
     */
    public void download() {
        // Only onDownloadResult and onUnzipResult act, and the other callbacks are empty.
        DiagnoseController.getInstance().downloadSoft(activity, softId, new ProductCallback() {

            @Override
            public void onStop(String filePath) {

            }

            @Override
            public void onDownloadResult(String filePath, int downloadPer) {
                // A zero result sends nothing and waits for the unzip result. Any nonzero value is
                // sent as a failure with the value attached.
                if (downloadPer != 0) {
                    Message msg = new Message();
                    msg.what = 8449;
                    msg.obj = downloadPer;
                    // Sent through handler, so the dialog is built on the handler's thread and not
                    // on the download thread.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onProgress(String filePath, int downloadSize) {

            }

            @Override
            public void onStart(String filePath) {

            }

            @Override
            public void onUnzipResult(String filePath, int unzipResult) {
                Logger2.debug("XEE", h0_2.concat("onUnzipResult:", unzipResult));
                // 0 means success, and any other value is sent as a failure without a code.
                if (unzipResult == 0) {
                    handler.sendEmptyMessage(8450);
                } else {
                    handler.sendEmptyMessage(8449);
                }
            }

            @Override
            public void onDatabaseResult(String filePath, int dataBaseResult) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示下载结果提示窗
     *
     * @param message 提示内容
     * @param success 是否成功
     */
    public void showResultDialog(String message, final boolean success) {
        // An older tip dialog is closed first, so a result dialog replaces a confirm dialog that
        // may still be open.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        tipDialog = new MessageDialog(activity, activity.getString(R.string.dialog_title_default), message, true);
        tipDialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback runs only for a success dialog. Failure dialogs just close.
                if (success && callback != null) {
                    callback.onSuccess(null);
                }
                tipDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tipDialog.show();
    }

    /**
     * 显示下载确认窗
     *
     * @param message 提示内容
     */
    public void showDownloadConfirm(String message) {
        // The same single-dialog rule as showResultDialog applies here.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        tipDialog = new MessageDialog(activity, activity.getString(R.string.dialog_title_default), message, true);
        tipDialog.setSecondButton(R.string.btn_canlce, false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                tipDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tipDialog.setFirstButton(R.string.soft_download, false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When Wi-Fi is limited and the device is not on Wi-Fi, a toast is shown and the
                // dialog stays open. Otherwise the download starts and the dialog closes.
                if (AppUtils.isWifiLimited(activity) && NetworkUtils.getNetworkType(activity) != ConnectivityManager.TYPE_WIFI) {
                    ToastUtils.show(activity, R.string.upgrade_software_need_wifi_tips);
                } else {
                    download();
                    tipDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tipDialog.applyButtonTheme(2);
        tipDialog.show();
    }

}
