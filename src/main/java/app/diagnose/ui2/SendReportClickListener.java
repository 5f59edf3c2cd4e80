/*
 * Handles the send-report click. It requires login and a network, then saves the current diagnose
 * record with the technician's advice and an end time. It then builds cloud data from the record
 * and uploads it. If no cloud data could be built, a failure toast is shown and the owner switches
 * to tab 1. Every exit path records the click for analytics.
 */
package app.diagnose.ui2;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.diag.CloudDataHelper;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import record.DiagnoseRecord;
import app.common.toast.ToastUtils;
import app.vehicle.ReportUploader;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class SendReportClickListener implements View.OnClickListener {
    public final ReportShowFragment owner;

    public SendReportClickListener(ReportShowFragment fragment) {
        owner = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        boolean flag = LoginHelper.requireLogin(owner.mContext, 1);
        // A false result stops the send; the click is still tracked on this early exit, as on
        // every other one.
        if (!flag) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(owner.mContext)) {
            ToastUtils.show(owner.mContext,
                    R.string.common_network_unavailable);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // A keyboard-hiding failure is only logged, so it cannot stop the send.
        try {
            NetworkUtils.hideKeyboard(owner.getActivity());
        } catch (Exception e) {
            Log.i("XEE", "hidekeyboard error:" + e);
            e.printStackTrace();
        }
        LoadingDialog.showStaticLoading(owner.mContext,
                owner.mContext.getString(R.string.please_wait));
        boolean isSuccess = false;
        DiagnoseController controller = DiagnoseController.getInstance();
        String advise = owner.techAdviseEdit.getText().toString();
        DiagnoseRecord record = controller.reportRecord;
        if (record != null) {
            record.setRemote_tech_advise(advise);
            // The end time is stored in whole seconds, e.g. 12345678 ms becomes 12345.
            controller.reportRecord.setDiag_end_time(System.currentTimeMillis() / 1000L);
        }
        DiagnoseController.getInstance().saveReport();
        // Build the cloud data of the report and upload it
        DiagnoseController current = DiagnoseController.getInstance();
        if (current.reportRecord != null) {
            DiagnoseActivity activity = current.activity;
            if (activity != null) {
                ArrayList<CloudData> list = CloudDataHelper.getInstance(activity)
                        .buildCloudData(current.reportRecord, DiagnoseProcessInfoUtil.getInstance().getArSysData(), null);
                current.cloudDataList = list;
                if (list != null && list.size() > 0) {
                    // Only the first cloud-data entry is tagged with type "D" before upload.
                    current.cloudDataList.get(0).type = "D";
                    new ReportUploader(current.activity).upload(current.cloudDataList, null);
                    // isSuccess is set once upload has been called; the outcome of the upload is
                    // not checked here.
                    isSuccess = true;
                }
            }
        }
        if (!isSuccess) {
            ToastUtils.showWithGravity(owner.mContext, R.string.report_send_report_fail, Gravity.CENTER);
            owner.controller.showTab(1);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
