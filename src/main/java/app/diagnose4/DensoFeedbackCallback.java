/*
 * Handles a two-stage request on the manager. When the first stage succeeds, it asks the manager
 * to upload history and reads that reply. The reply can carry feedback values, a support verdict
 * and JSON parameter data, and these are written into fields on the manager. Control then goes to
 * the caller's boolean callback if one was given. Without one, it goes to login for type "7" or to
 * web diagnosis otherwise. A failure at either stage dismisses the loading dialog, shows an error
 * toast and reports false.
 */
package app.diagnose4;

import android.os.Bundle;

import abbi.io.abbisdk.b0_2;
import app.common.toast.ToastUtils;
import app.diag.HealthData;
import app.diagnose.report.CommonCallback;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;

import com.renvenix.x431.R;

import gauge.FeedbackData;

import java.util.Objects;

import logging.Logger2;

public final class DensoFeedbackCallback implements ResultListener {
    /**
     * Manager that receives the reply values and provides the dialogs and navigation used here.
     */
    public final DensoHealthManager page;
    /**
     * Optional. When it is null, the flow goes on to login or web diagnosis instead of ending with
     * a boolean result.
     */
    public final DensoHealthManager.BooleanCallback resultListener;
    /**
     * Compared with "7" to choose the login path over direct web diagnosis.
     */
    public final String applicableType;

    public DensoFeedbackCallback(DensoHealthManager page, DensoHealthManager.BooleanCallback resultListener, String applicableType) {
        this.page = page;
        this.resultListener = resultListener;
        this.applicableType = applicableType;
    }

    @Override
    public final void onResult(int status) {
        LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
        ToastUtils.showError(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_report_has_uploaded_failed));
        DensoHealthManager.BooleanCallback callback = resultListener;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public final void onData(Bundle bundle) {
        // The second stage runs only after the first succeeded, and its own listener decides the
        // outcome.
        page.uploadHistory(new ResultListener() {
            @Override
            public final void onData(Bundle bundle1) {
                LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
                // Starts true, so a missing bundle or a missing "result" key counts as supported.
                boolean supported = true;
                if (bundle1 != null) {
                    // denso feedback values
                    if (bundle1.containsKey("denso_feedback")) {
                        FeedbackData feedbackData2 = (FeedbackData) bundle1.getSerializable("denso_feedback");
                        // Only these two getter results are kept, stored on the manager as
                        // secondaryId and extraInfo.
                        page.secondaryId = feedbackData2.getAccfull_abs_throttle_min();
                        page.extraInfo = feedbackData2.getAccfull_throttle_min();
                        feedbackData2.getAccfull_accelerator2_min();
                        feedbackData2.getAccfull_accelerator_min();
                        feedbackData2.getBattcharge_aver();
                        feedbackData2.getIdling_thwb1_min();
                        feedbackData2.getGener_torq_aver();
                        feedbackData2.getFuel_injection_rich();
                        feedbackData2.getFuel_injection_lean();
                    }
                    // "OR" means the vehicle is not supported
                    if (bundle1.containsKey("result")) {
                        // XOR with true negates the match: "OR" or "or" gives false, and any other
                        // value, including null, gives true.
                        supported = true ^ "OR".equalsIgnoreCase(bundle1.getString("result"));
                    }
                    // JSON parameter data
                    if (bundle1.containsKey("JsonParamsData")) {
                        // The JSON text is stored in the manager's lastError field.
                        page.lastError = bundle1.getString("JsonParamsData");
                        Logger2.log("asmith", b0_2.builderOf("收到JsonParamsData:").append(page.lastError).toString());
                    }
                }


                // With a callback, the flow always ends in this block: true at once when
                // supported, otherwise false after the not-supported dialog reports back.
                DensoHealthManager.BooleanCallback callback = resultListener;
                if (callback != null) {
                    if (supported) {
                        callback.onResult(true);
                    } else {
                        // Ignores the dialog's code and always reports false.
                        CommonCallback cb = new CommonCallback() {
                            @Override
                            public final void onResult(int code) {
                                resultListener.onResult(false);
                            }
                        };

                        DensoHealthManager page2 = page;
                        Objects.requireNonNull(page2);

                        page2.showOkDialog(R.string.health_not_support_diag, new CommonDialogCallback(cb));
                    }
                    return;
                } else if (!supported) {
                    page.showOkDialog(R.string.health_not_support_diag, new CommonDialogCallback(null));
                    return;
                }
                // Type "7" logs in first, and ApplicableVehicleCallback then starts type "7" web
                // diagnosis if login succeeds.
                if ("7".equals(applicableType)) {
                    Logger2.log("asmith", "DENSO_APPLICABLE_VEHICLE 可测车型登陆");
                    page.checkNetworkAndLogin("7", new ApplicableVehicleCallback());
                    return;
                }
                // Health data comes from the reply when there is one; otherwise null is passed on.
                HealthData healthData = bundle1 != null ? (HealthData) bundle1.getSerializable("health_data") : null;

                // Uses the manager's own healthUsage value as the diagnosis type.
                page.startWebDiagnose(page.healthUsage, "", healthData, false);
            }

            @Override
            public final void onResult(int status) {
                // A second-stage failure is handled the same way as a first-stage failure.
                LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
                ToastUtils.showError(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_report_has_uploaded_failed));
                DensoHealthManager.BooleanCallback callback = resultListener;
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
