/*
 * Handles the main action button of the flash upgrade screen, reading and changing the shared
 * state held on FlashUpgradeFragment. When neither a re-flash nor a download retry is pending, a
 * new flash must pass several checks in turn: no run already active, enough free space, at least
 * one checked ECU and a network connection. It then either asks for confirmation and starts the
 * selected downloads, or posts a history request listing the VIN and the checked ECUs. When a
 * re-flash or retry is pending, the click instead makes sure a report JSON exists and saves the
 * upgrade report.
 */
package app.chery.register;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.report2.EcuFileUtils;
import app.report2.ReportGenerator;
import app.util5.NetworkUtils;
import app.diagnose.stats.FileUtils;
import download.DownloadManager2;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlashClickListener implements View.OnClickListener {
    /**
     * Fragment whose counters, flags, adapter and views this listener reads and changes directly.
     */
    public final FlashUpgradeFragment owner;

    public FlashClickListener(FlashUpgradeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click starts a new flash only when canRebrush and retryDownload are both unset; if
        // either flag is set, control goes to the report branch at the end.
        if (!owner.canRebrush && !owner.retryDownload) {//需要刷写
            // retryCount becomes 1 once a flash starts (see onConfirm below), so any non-zero
            // value means a run is already active and the click is refused.
            if (owner.retryCount != 0) {
                NToast.shortToast(owner.context, R.string.chery_vds_can_not_opration);
            } else {
                long space = FileUtils.getFreeSpace();
                // The raw value from FileUtils.getFreeSpace() is compared against 200: a value of
                // 199 is refused and 200 passes.
                if (space < 200) {
                    NToast.shortToast(owner.context, R.string.chery_vds_sdcard_not_enough);
                } else {
                    boolean existSelected = false;//判断是否存在选中的
                    // The loop does not stop at the first checked row, but the outcome is the
                    // same, because one checked row is enough.
                    for (int i = 0; i < owner.adapter.getCount(); i++) {
                        if (owner.adapter.items.get(i).isChecked()) {
                            existSelected = true;
                        }
                    }

                    if (!existSelected) {//如果没有选中的
                        NToast.shortToast(owner.context, R.string.chery_vds_one_least);
                    } else {
                        if (!NetworkUtils.isNetworkConnected(owner.context)) {
                            NToast.shortToast(owner.context, R.string.common_network_unavailable);
                        } else {
                            // A visible history title leads to a confirmation dialog; otherwise
                            // the checked ECUs are sent as a history request.
                            if (owner.historyTitleView.getVisibility() == View.VISIBLE) {//如果history内容显示，弹框确认
                                new DialogHelper() {
                                    @Override
                                    public void onConfirm() {
                                        // Same start sequence as FlashStartTask.onConfirm: it
                                        // marks a run as active, resets the finished count and
                                        // disables the action and select-all controls so the
                                        // selection cannot change and the run cannot start twice.
                                        owner.retryCount = 1;
                                        owner.queueDone = 0;
                                        owner.actionButton.setEnabled(false);
                                        owner.selectAllBox.setEnabled(false);

                                        // With an empty adapter nothing is downloaded, yet
                                        // retryCount stays 1 and both controls stay disabled.
                                        if (owner.adapter.getCount() > 0) {
                                            owner.retryDownload = false;
                                            owner.taskCount = 0;
                                            // Old download tasks are cleared and taskCount is
                                            // zeroed before startSelectedUpgrade, so the new run
                                            // starts from an empty queue.
                                            DownloadManager2.getInstance(owner.context).clearTasks();
                                            FlashUpgradeFragment.startSelectedUpgrade(owner);
                                        }

                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }.showDialogWithListeners(owner.context,
                                        R.string.chery_vds_before_flash_tips_dialog_titile,
                                        R.string.chery_vds_before_flash_tips,
                                        false);
                            } else {
                                Context context = owner.context;
                                // The loading dialog is shown before the request body is built and
                                // is not dismissed anywhere in this method.
                                LoadingDialog.showLoadingDialog(context, context.getString(R.string.waiting), false);
                                // request body: the VIN and every checked ECU
                                JSONObject object = new JSONObject();
                                try {
                                    // With VIN V and checked ECUs A and C, the body becomes
                                    // {"Vin":"V","Detail":[{"Ecu":"A"},{"Ecu":"C"}]}.
                                    object.put("Vin", owner.vin);
                                    JSONArray array = new JSONArray();
                                    for (int i = 0; i < owner.adapter.items.size(); i++) {
                                        if (owner.adapter.items.get(i).isChecked()) {
                                            JSONObject ecuObject = new JSONObject();
                                            ecuObject.put("Ecu", owner.adapter.items.get(i).getEcu());
                                            array.put(ecuObject);
                                        }
                                    }
                                    object.put("Detail", array);
                                    // The body is stored in reportHelper's historyCode field just
                                    // before sendRequest(10) is called.
                                    FlashRequestTask requestHelper = owner.reportHelper;
                                    requestHelper.historyCode = object.toString();
                                    requestHelper.sendRequest(10);
                                } catch (JSONException e) {
                                    // A JSONException skips the request, and the exception is only
                                    // printed.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The report JSON is built from the adapter items, and its test time copied, only when
            // none exists yet; an existing reportInfo is reused as it is.
            if (TextUtils.isEmpty(owner.reportInfo)) {
                owner.reportInfo = EcuFileUtils.buildReportJson("", owner.adapter.items);
                String testTime = EcuFileUtils.getUpdateTime(owner.reportInfo);
                ReportGenerator.flashReportInfo.setReportTestTime(testTime);
            }
            FlashUpgradeFragment.saveUpgradeReport(owner);
        }
        // This method has no early return, so analytics tracking runs on every path through the
        // click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
