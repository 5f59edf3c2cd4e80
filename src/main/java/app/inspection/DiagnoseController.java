/*
 * Listens for diagnostic broadcasts and passes them on to a progress screen and to this
 * controller's own flags. diagReceiver handles three actions. A report result picks onResult or
 * onError on the callback, then unregisters the receiver and drops the callback. A progress update
 * moves the progress bar, puts new system names at the front of the list and fills the shared
 * report. A status update first changes the screen and then the controller's state. callback must
 * be a DiagnoseProgressFragment.ProgressCallback, since every branch casts it, and while it is
 * null every broadcast is ignored.
 */
package app.inspection;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.s0_2;

import app.device2.ConnectManager;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import app.diagnose.ui.DiagSoftSelectListener;
import app.diagnose.ui.DiagnoseProgressFragment;
import app.diagnose.ui.SelectDiagSoftDialogListener;
import logging.Logger2;
import app.util.StringJoiner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiagnoseController {
    public final Activity activity;
    /**
     * Set by the owner before broadcasts arrive. It is cleared after a report result, which ends
     * all further handling.
     */
    public ConfigChangeListener callback;
    /**
     * Set true by a status broadcast of type 5, which marks that diagnosis is running.
     */
    public boolean diagnosing = false;
    public final BroadcastReceiver diagReceiver = new BroadcastReceiver() { // from class: app.inspection.DiagnoseController.1
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            int code;
            // This check comes before the action is read, so once a report result clears callback,
            // every later broadcast is dropped, progress and status included.
            if (DiagnoseController.this.callback == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("X431_REPORT_INFO_FOR_ICARZOO")) {
                String result = intent.getStringExtra("result");
                Logger2.log("haizhi", d0_2.concat("---收到诊断报告---:", result));
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Reading message makes that key required. When it is missing, JSONException
                    // sends the result to the catch block and onResult(-1).
                    resultJson.getString("message");
                    code = resultJson.getInt("code");
                    // code 0 counts as success only with a non-empty data.reportUrl. If the key is
                    // missing, an empty string is stored and the outcome is onResult(-1, ""). Any
                    // JSON failure in here, such as a missing data object, ends in the catch
                    // block.
                    if (code == 0) {
                        JSONObject data = resultJson.getJSONObject("data");
                        if (data.has("reportUrl")) {
                            DiagnoseController.this.reportUrl = data.getString("reportUrl");
                        } else {
                            DiagnoseController.this.reportUrl = "";
                        }
                        if (!DeviceUtils.isEmptyString(DiagnoseController.this.reportUrl)) {
                            ((DiagnoseProgressFragment.ProgressCallback) DiagnoseController.this.callback).onResult(0, DiagnoseController.this.reportUrl);
                        } else {
                            DiagnoseController diagnoseController = DiagnoseController.this;
                            ((DiagnoseProgressFragment.ProgressCallback) diagnoseController.callback).onResult(-1, diagnoseController.reportUrl);
                        }
                    } else if (code == -1) {
                        // code -1 passes on whatever reportUrl already holds, which is null if no
                        // earlier report set it.
                        DiagnoseController diagnoseController2 = DiagnoseController.this;
                        ((DiagnoseProgressFragment.ProgressCallback) diagnoseController2.callback).onResult(-1, diagnoseController2.reportUrl);
                    } else {
                        // Any code other than 0 and -1 is treated as an error: reportInProgress is
                        // cleared and the raw code goes to onError.
                        DiagnoseController.this.reportInProgress = false;
                        if (DiagnoseController.this.callback != null) {
                            ((DiagnoseProgressFragment.ProgressCallback) DiagnoseController.this.callback).onError(code);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is reported as a failed result carrying the current
                    // reportUrl, not through onError.
                    e.printStackTrace();
                    ((DiagnoseProgressFragment.ProgressCallback) DiagnoseController.this.callback).onResult(-1, DiagnoseController.this.reportUrl);
                }
                // Every outcome of the report branch reaches this point, so the receiver is
                // removed from hostActivity after one report. It must be registered on that
                // activity at this point, or unregisterReceiver throws IllegalArgumentException.
                DiagnoseController diagnoseController3 = DiagnoseController.this;
                diagnoseController3.hostActivity.unregisterReceiver(diagnoseController3.diagReceiver);
                DiagnoseController.this.callback = null;
            } else if (action.equals("X431_DIAG_PROGRESS")) {
                DiagnoseProgressFragment.ProgressCallback progressCallback = (DiagnoseProgressFragment.ProgressCallback) DiagnoseController.this.callback;
                String systemName = intent.getStringExtra("systemName");
                int currentPoint = intent.getIntExtra("current_point", 0);
                int totalCount = intent.getIntExtra("total_count", 0);
                // A new system name goes to position 0, so the most recent one shows first. A
                // repeated or empty name changes nothing.
                if (!TextUtils.isEmpty(systemName) && !progressCallback.fragment.systemNames.contains(systemName)) {
                    progressCallback.fragment.systemNames.add(0, systemName);
                    progressCallback.fragment.systemAdapter.notifyDataSetChanged();
                }
                // The percentage uses integer division; for example, point 3 of 8 gives 300 / 8 =
                // 37. A total of 0 or less gives 0 instead of dividing by zero.
                int progress = totalCount > 0 ? (currentPoint * 100) / totalCount : 0;
                progressCallback.fragment.progressBar.setProgress(progress);
                DiagnoseProgressFragment diagnoseProgressFragment = progressCallback.fragment;
                // Once the fragment marks the report as sent, progress broadcasts only move the
                // bar.
                if (!diagnoseProgressFragment.reportSent) {
                    // Early on the report is only filled once mileage and location are known
                    if (progress < 15) {
                        if (app.diagnose4.DiagnoseController.getInstance().getCurrentReport() == null || TextUtils.isEmpty(app.diagnose4.DiagnoseController.getInstance().getCurrentReport().getMileage()) || TextUtils.isEmpty(app.diagnose4.DiagnoseController.getInstance().getCurrentReport().getLat())) {
                            return;
                        }
                        diagnoseProgressFragment = progressCallback.fragment;
                    }
                    // At 15 percent and above, this runs on every progress broadcast with whatever
                    // the current report is, without the mileage and location check.
                    DiagnoseProgressFragment.fillReport(diagnoseProgressFragment, app.diagnose4.DiagnoseController.getInstance().getCurrentReport());
                }
            } else if (action.equals("X431_DIAG_STATUS")) {
                // type, status and message are read again below under other names, so both
                // switches see the same values.
                int diagType = intent.getIntExtra("type", 0);
                int diagStatus = intent.getIntExtra("status", 0);
                intent.getIntExtra("current_point", 0);
                String diagMessage = intent.getStringExtra("message");
                Logger2.log("haizhi", d0_2.concat("---收到诊断运行状态信息:---:", diagMessage));
                DiagnoseProgressFragment.ProgressCallback statusCallback = (DiagnoseProgressFragment.ProgressCallback) DiagnoseController.this.callback;

                // Update the progress screen
                int type = intent.getIntExtra("type", 0);
                int status = intent.getIntExtra("status", 0);
                int currentPoint = intent.getIntExtra("current_point", 0);
                String message = intent.getStringExtra("message");
                Logger2.log("haizhi", StringJoiner.concat("---updateDiagStatus:type..:", type, "...status=", status, "...message=").append(message).toString());
                DiagnoseProgressFragment fragment = statusCallback.fragment;
                // Judged by the texts each case sets, type 0 is connection, 1 download, 2 install,
                // 3 software list, 4 vehicle identification, 5 diagnosis running, 6 report upload
                // and 7 scan finished. Other types do nothing here.
                switch (type) {
                    case 0: {
                        if (status == 0) {
                            fragment.statusText.setText(R.string.guazi_device_connecting);
                            break;
                        }
                        // Once connected, connectType 0, 1 and 3 each pick their own connected
                        // text, and any other value gets the generic one.
                        int connectType = ConnectManager.getInstance().connectType;
                        if (connectType == 0) {
                            fragment.statusText.setText(R.string.bluetooth_state_connect_success);
                        } else if (connectType == 1) {
                            fragment.statusText.setText(R.string.guazi_wifi_connected);
                        } else if (connectType == 3) {
                            fragment.statusText.setText(R.string.guazi_usb_connected);
                        } else {
                            fragment.statusText.setText(R.string.guazi_device_connected);
                        }
                        break;
                    }
                    case 1: {
                        // currentPoint -1 marks the start of a download. Other values are logged
                        // as a percentage while status is 0, and as finished otherwise.
                        if (-1 == currentPoint) {
                            Logger2.log("haizhi", "---收到诊断运行状态信息:开始下载");
                            break;
                        }
                        Object[] logArgs = new Object[1];
                        if (status == 0) {
                            logArgs[0] = s0_2.concat("---收到诊断运行状态信息:下载中..:", currentPoint, "%");
                        } else {
                            logArgs[0] = "---收到诊断运行状态信息:下载完成";
                        }
                        Logger2.log("haizhi", logArgs);
                        break;
                    }
                    case 2: {
                        Object[] logArgs = new Object[1];
                        if (status == 0) {
                            logArgs[0] = s0_2.concat("---收到诊断运行状态信息:安装软件..:", currentPoint, "%");
                        } else {
                            logArgs[0] = "---收到诊断运行状态信息:安装成功";
                        }
                        Logger2.log("haizhi", logArgs);
                        break;
                    }
                    case 3: {
                        Logger2.log("haizhi", d0_2.concat("---收到诊断运行状态信息:收到车型软件列表:", message));
                        // The list is comma-separated, so a message with a single name shows no
                        // dialog. The dialog is also skipped when the fragment is not attached; in
                        // that case the second switch shows one on hostActivity instead.
                        if (!fragment.isAdded() || !message.contains(",")) {
                            break;
                        }
                        String[] softNames = message.split(",");
                        // The dialog is kept in vehicleDialog, and item and cancel clicks go to
                        // listeners built on this callback.
                        fragment.vehicleDialog = new AlertDialog.Builder(fragment.mContext)
                                .setTitle(fragment.mContext.getString(R.string.ecology_select_vehicle))
                                .setItems(softNames, new DiagSoftSelectListener(statusCallback))
                                .setNegativeButton("取消", new SelectDiagSoftDialogListener(statusCallback)).show();
                        break;
                    }
                    case 4:
                        if (status == 0) {
                            Logger2.log("haizhi", "---收到诊断运行状态信息:识别中");
                            break;
                        }
                        if (1 == status) {
                            try {
                                JSONObject carInfo = new JSONObject(message);
                                carInfo.getString("vin");
                                carInfo.getString("brand");
                                carInfo.getString("model");
                                carInfo.getString("year");
                                carInfo.getString("plate");
                                Logger2.log("haizhi", "---识别成功:" + carInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Shown after any status 1 message, whether or not the vehicle JSON
                            // parsed. A missing field only logs the exception.
                            fragment.showMessage(fragment.getString(R.string.get_car_base_info), 0);
                        }
                        break;
                    case 5:
                        Logger2.log("haizhi", "---诊断中...");
                        fragment.statusText.setText(R.string.system_name);
                        fragment.progressBar.setVisibility(View.VISIBLE);
                        // The start of diagnosis is recorded on the app.diagnose4 singleton here,
                        // and on this controller in the second switch.
                        app.diagnose4.DiagnoseController.getInstance().diagnosing = true;
                        break;
                    case 6:
                        Logger2.log("haizhi", "报告上传中...");
                        fragment.statusText.setText(R.string.ecology_uploading_report_tip);
                        break;
                    case 7:
                        fragment.statusText.setText(R.string.scan_completed);
                        fragment.systemAdapter.scanFinished = true;
                        // Type 7 ends the scan. The adapter is told it has finished, a loading
                        // dialog stays up during the upload, and setStopped(false) is called on
                        // the singleton before uploadReport.
                        fragment.loadingDialog = new LoadingDialog(fragment.mContext, false,
                                fragment.getString(R.string.report_show_uploading));
                        fragment.loadingDialog.show();
                        Log.e("XEE", "瓜子扫描结束，上传报告");
                        app.diagnose4.DiagnoseController.getInstance().setStopped(false);
                        app.diagnose4.DiagnoseController.getInstance().uploadReport();
                        break;
                    default:
                        break;
                }

                // Update this controller's own state
                switch (diagType) {
                    // Cases that break and cases that return act the same, because nothing follows
                    // this switch.
                    case 0:
                    case 1:
                    case 2:
                    case 6:
                        break;
                    case 3:
                        // Counterpart of type 3 above for when the fragment is not attached. A
                        // choice is answered by broadcasting X431_SELECT_DIAG_SOFT with the chosen
                        // index in select_item.
                        if (!fragment.isAdded() && diagMessage.contains(",")) {
                            String[] softNames = diagMessage.split(",");
                            new AlertDialog.Builder(DiagnoseController.this.hostActivity)
                                    .setTitle(DiagnoseController.this.hostActivity.getString(R.string.ecology_select_vehicle))
                                    .setItems(softNames, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onClick(DialogInterface dialog, int which) {
                                    Intent selectIntent = new Intent();
                                    selectIntent.setAction("X431_SELECT_DIAG_SOFT");
                                    selectIntent.putExtra("select_item", which);
                                    DiagnoseController.this.hostActivity.sendBroadcast(selectIntent);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent selectIntent = new Intent();
                                    selectIntent.setAction("X431_SELECT_DIAG_SOFT");
                                    // Cancel sends -1 in select_item instead of an index.
                                    selectIntent.putExtra("select_item", -1);
                                    DiagnoseController.this.hostActivity.sendBroadcast(selectIntent);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).show();
                        }
                        return;
                    case 4:
                        if (diagStatus == 0) {
                            break;
                        }
                        if (1 == diagStatus) {
                            try {
                                JSONObject carInfo = new JSONObject(diagMessage);
                                carInfo.getString("vin");
                                carInfo.getString("brand");
                                carInfo.getString("model");
                                carInfo.getString("year");
                                carInfo.getString("plate");
                                carInfo.toString();
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    case 5:
                        // In this switch, only type 5 sets diagnosing and only type 7 clears
                        // reportInProgress.
                        DiagnoseController.this.diagnosing = true;
                        break;
                    case 7:
                        DiagnoseController.this.reportInProgress = false;
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Cleared by a type 7 status and by a report result with an error code.
     */
    public boolean reportInProgress = false;
    /**
     * Null until a report with code 0 arrives; after that it holds data.reportUrl or an empty
     * string.
     */
    public String reportUrl;
    /**
     * hostActivity and activity refer to the same Activity. The receiver uses hostActivity for
     * unregistering, showing dialogs and sending broadcasts.
     */
    public final Activity hostActivity;

    public DiagnoseController(Activity activity) {
        this.hostActivity = activity;
        this.activity = activity;
    }
}
