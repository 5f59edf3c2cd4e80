/*
 * Handles the skip button of the flash upgrade screen, using the same shared state on
 * FlashUpgradeFragment. It first works out whether any forced-update ECU exists and whether the
 * run counts as finished. It then does one of four things: refuses the skip; saves the upgrade
 * report, building its JSON from the adapter items when needed; restarts an interrupted download;
 * or, during an interrupted run with no forced items, asks for confirmation before stopping every
 * download task and saving the report. Analytics tracking is recorded on every exit path.
 */
package app.chery.register;

import android.text.TextUtils;
import android.view.View;

import app.report2.EcuFileUtils;
import app.report2.ReportGenerator;
import app.report2.SoftDownloadBean;
import app.util5.NetworkUtils;
import download.DownloadManager2;
import download.DownloadTask;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Set;

import app.dialog.DialogHelper;

public final class SkipClickListener implements View.OnClickListener {
    public final FlashUpgradeFragment owner;

    public SkipClickListener(FlashUpgradeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        boolean isUpdateAll = true;// if all operation finished
        boolean isExistForceUpdate = false;
        // isUpdateAll is cleared only by a forced row still in state 0: rows [forced state 0,
        // normal state 0] give isUpdateAll false and isExistForceUpdate true.
        for (int i = 0; i < owner.adapter.getCount(); i++) {
            if (owner.adapter.items.get(i).isForceUpdate()) {
                isExistForceUpdate = true;
            }
            if (owner.adapter.items.get(i).getState() == 0
                    && owner.adapter.items.get(i).isForceUpdate()) {
                isUpdateAll = false;
            }
        }
        // only adapter states 0 and 12 count as finished
        if (owner.adapter.upgradeMode != 0 && owner.adapter.upgradeMode != 12) {
            isUpdateAll = false;
        }

        // This branch is taken when no run is marked active (retryCount not 1) or everything
        // counts as finished; with retryCount 1 and upgradeMode 1, for example, the else branch
        // runs instead.
        if (owner.retryCount != 1 || isUpdateAll) {//如果刷写没有打断的情况
            if (isExistForceUpdate && !isUpdateAll) {//强制升级的没有都升级完成
                NToast.shortToast(owner.context, R.string.chery_vds_can_not_skip);
            } else {
                if (owner.canRebrush) {//属于重刷或断点续刷
                    // finalReportMode is set before the report is either saved or rebuilt, so it
                    // holds on both paths out of this branch.
                    owner.finalReportMode = true;
                    // An existing reportInfo is saved unchanged and the method returns; an empty
                    // one falls through to the rebuild below.
                    if (!TextUtils.isEmpty(owner.reportInfo)) {
                        FlashUpgradeFragment.saveUpgradeReport(owner);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                } else {
                    if (!owner.retryDownload) {
                        if (!TextUtils.isEmpty(owner.reportInfo)) {
                            FlashUpgradeFragment.saveUpgradeReport(owner);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } else {
                        // A download retry needs the network; without it only a toast is shown and
                        // all state is left unchanged.
                        if (!NetworkUtils.isNetworkConnected(owner.context)) {//下载文件过程中网络被打断了
                            NToast.shortToast(owner.context, R.string.common_network_unavailable);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Same restart sequence as FlashStartTask.onConfirm, plus resetting the
                        // skip button label when there are rows.
                        owner.retryCount = 1;
                        owner.queueDone = 0;
                        owner.actionButton.setEnabled(false);
                        owner.selectAllBox.setEnabled(false);
                        if (owner.adapter.getCount() > 0) {
                            owner.retryDownload = false;
                            owner.taskCount = 0;
                            DownloadManager2.getInstance(owner.context).clearTasks();
                            FlashUpgradeFragment.startSelectedUpgrade(owner);
                            owner.skipButton.setText(R.string.chery_vds_upgrade_skip);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // Reached only when no report exists yet: the JSON is built from all adapter items
                // and its update time is copied into the shared report info before saving.
                owner.reportInfo = EcuFileUtils.buildReportJson("", owner.adapter.items);
                String testTime = EcuFileUtils.getUpdateTime(owner.reportInfo);
                ReportGenerator.flashReportInfo.setReportTestTime(testTime);
                FlashUpgradeFragment.saveUpgradeReport(owner);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else {
            // Skipping an interrupted run is offered only when upgradeMode is 1 or 2 and no row is
            // forced; any other combination is refused with a toast.
            if ((owner.adapter.upgradeMode == 1 || owner.adapter.upgradeMode == 2) && !isExistForceUpdate) {//中断了，询问是否要跳过
                new DialogHelper() {
                    @Override
                    public void onConfirm() {
                        // upgradeMode is set to 15 before the download tasks are cancelled.
                        owner.adapter.upgradeMode = 15;
                        DownloadManager2 manager = DownloadManager2.getInstance(owner.context);
                        // Every task in the manager's map is flagged with stopRequested and then
                        // cancelled; the entries are not removed from the map here.
                        for (SoftDownloadBean bean : (Set<SoftDownloadBean>) manager.tasks.keySet()) {
                            DownloadTask task = (DownloadTask) manager.tasks.get(bean);
                            task.stopRequested = true;
                            task.cancel(true);
                        }
                        // Unlike the fall-through path above, which always rebuilds, this keeps an
                        // existing reportInfo and builds one only when it is empty.
                        if (TextUtils.isEmpty(owner.reportInfo)) {
                            owner.reportInfo = EcuFileUtils.buildReportJson("", owner.adapter.items);
                            String testTime = EcuFileUtils.getUpdateTime(owner.reportInfo);
                            ReportGenerator.flashReportInfo.setReportTestTime(testTime);
                        }
                        FlashUpgradeFragment.saveUpgradeReport(owner);
                    }

                    @Override
                    public void onCancel() {
                    }
                }.showDialogWithListeners(owner.context,
                        R.string.common_title_tips,
                        R.string.chery_vds_flash_skip_tips,
                        false);
            } else {
                NToast.shortToast(owner.context, R.string.chery_vds_can_not_opration);
            }
        }
        // Reached after a refusal toast or after the dialog is shown; each earlier return records
        // the click itself before leaving.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
