/*
 * Handles a feedback-dialog result. For the action "asTech_exit" (any case), code 0 uploads the
 * report and then exits diagnosis, and other codes do nothing. For any other action, code 0 sends
 * feedback command 0 and every other code sends 1. The activity must be a DiagnoseActivity, or the
 * casts throw ClassCastException.
 */
package app.evralix;

import android.app.Activity;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import http.ResponseCallback;

/**
 * 反馈弹窗点击回调
 */
public final class FeedbackCallback implements ResponseCallback {

    public final ReportGenerator reportGenerator;
    public final String action;
    public final Activity activity;

    public FeedbackCallback(ReportGenerator reportGenerator, String action, Activity activity) {
        this.reportGenerator = reportGenerator;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, Object o) {
        if ("asTech_exit".equalsIgnoreCase(action)) {
            if (code == 0) {
                reportGenerator.uploadReport(activity, new ResponseCallback() {
                    @Override
                    public final void onResult(int code, Object o) {
                        ((DiagnoseActivity) activity).exitDiagnose(0);
                    }
                });
            }
        } else if (code == 0) {
            ((DiagnoseActivity) activity).getUIDataBusiness().feedbackDialogClickCmd(0);
        } else {
            ((DiagnoseActivity) activity).getUIDataBusiness().feedbackDialogClickCmd(1);
        }
    }
}
