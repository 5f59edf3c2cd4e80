/*
 * Reacts to the outcome of uploading one HealthData report and records the outcome in the report's
 * upload type. On failure it marks the report 0, shows an error and offers a retry that calls
 * uploadPendingData. On success it marks the report 2. For reports of type "31" it then waits two
 * seconds, clears the manager's upload list, signals uploadCallback and offers to open the web
 * report. For other types it starts another upload when hasUploadType(0) is true.
 */
package app.diagnose4;

import abbi.io.abbisdk.i0_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.common.toast.ToastUtils;
import app.diag.HealthData;
import app.dialog.LoadingDialog;
import app.health.diagnose.WebReportFragment;
import app.net2.ResultListener;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.healthDiagnose.HealthDiagnoseActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;

import java.util.Objects;

import logging.Logger2;

import app.util5.AppUtils;

public final class ReportUploadCallback implements ResultListener {
    /**
     * Manager that supplies the handler, upload list, callback and report URL used after the
     * upload.
     */
    public final DensoHealthManager page;
    /**
     * The uploaded report; its upload type is set in place on both outcomes.
     */
    public final HealthData report;

    public ReportUploadCallback(DensoHealthManager page, HealthData report) {
        this.page = page;
        this.report = report;
    }

    @Override
    public final void onResult(int status) {
        // Resets the report to 0, the same value onData passes to hasUploadType before starting
        // another upload.
        report.setUpload_type(0);
        ToastUtils.showError(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_report_has_uploaded_failed));
        // Only confirm does anything; cancelling leaves the report marked 0.
        page.showConfirmDialog(R.string.health_user_network_err, R.string.retry,true, new DensoHealthManager.DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                page.uploadPendingData();
            }
        });
    }

    @Override
    public final void onData(Bundle bundle) {
        report.setUpload_type(2);
        // Integer.toString(31) is simply "31", compared as a string with the report type.
        if (Integer.toString(31).equals(report.getType())) {
            DensoHealthManager parentPage = page;
            // The handler is created on first use and binds to the calling thread's looper, so
            // this path needs a thread that has one.
            if (parentPage.handler == null) {
                parentPage.handler = new Handler();
            }
            // Dismissing the dialog, clearing the list and signalling the callback all wait for
            // this 2000 ms delay.
            page.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
                    // The upload list is cleared only on the type "31" path; other types leave it
                    // as it is.
                    page.uploadList.clear();
                    ToastUtils.showSuccess(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_report_has_uploaded_successful));
                    DensoHealthManager.BooleanCallback callback = page.uploadCallback;
                    if (callback != null) {
                        // The callback gets true before the report dialog appears, whatever the
                        // user then chooses.
                        callback.onResult(true);
                    }
                    page.showOkDialog(R.string.health_view_health_diagnose_report, new DensoHealthManager.DialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            DensoHealthManager parentPage2 = page;
                            // The report address is read from secondaryUrl when the user confirms,
                            // not when the upload finished.
                            String url = parentPage2.secondaryUrl;
                            HealthData healthData = report;
                            Objects.requireNonNull(parentPage2);

                            Bundle bundle = new Bundle();
                            bundle.putString("fragmentName", WebReportFragment.class.getName());
                            bundle.putString("title", DensoHealthManager.appContext.getString(R.string.health_btn_diagnose_report));
                            bundle.putString("web_denso_report_url", url);
                            // Without report data only the demo flag is added, so vin, serial
                            // number, diag id, token, user id and date are left out of the bundle.
                            if (healthData != null) {
                                StringBuilder sb = i0_2.builderOf("-openHealthReport--url:", url, " vin:");
                                sb.append(healthData.getVin());
                                sb.append(" serialNo:");
                                sb.append(healthData.getSerial_number());
                                sb.append(" diag_id:");
                                sb.append(healthData.getDiag_id());
                                Logger2.log("asmith", sb.toString());
                                bundle.putString("web_denso_report_vin", healthData.getVin());
                                bundle.putString("web_denso_report_sn", healthData.getSerial_number());
                                bundle.putString("web_denso_report_diag_id", healthData.getDiag_id());
                                bundle.putString("token24", healthData.getToken24());
                                bundle.putString("user_id", healthData.getUser_id());
                                bundle.putString("diag_date", AppUtils.formatTimestamp(Integer.valueOf(healthData.getStart_flag()).intValue(), "yyyy-MM-dd HH:mm:ss"));
                            } else {
                                bundle.putBoolean("isDemoReport", false);
                            }
                            bundle.putBoolean("isReportShow", true);
                            
                            // useXWalk decides which host activity receives the same bundle.
                            Class<?> cls = DensoHealthManager.useXWalk ? HealthXWalkActivity.class : HealthDiagnoseActivity.class;
                            Intent in = new Intent(DensoHealthManager.appContext, cls);
                            // NEW_TASK is needed because the start comes from the application
                            // context rather than an activity; SINGLE_TOP reuses a host that is
                            // already on top.
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            in.putExtras(bundle);
                            DensoHealthManager.appContext.startActivity(in);
                        }
                    });
                }
            }, 2000L);
        } else if (page.hasUploadType(0)) {
            // Reached only for non-"31" reports when hasUploadType(0) is true; otherwise a success
            // ends with just the type change.
            Logger2.log("asmith", "---上传成功后，发现有新的未上传包 ，开始上传--");
            page.uploadPendingData();
        }
    }
}
