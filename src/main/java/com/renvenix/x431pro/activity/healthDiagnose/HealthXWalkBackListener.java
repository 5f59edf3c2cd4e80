/*
 * Handles a button in the activity's confirmDialog. It dismisses the dialog, then uses the owning
 * activity's flags and the shared health manager's result code to choose one of three actions. It
 * can finish the activity, report a failed check or feedback return, or send the current diagnose
 * activity back to its home page. The click is tracked for analytics on every path.
 */
package com.renvenix.x431pro.activity.healthDiagnose;

import abbi.io.abbisdk.b0_2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DensoHealthManager;
import app.diagnose4.DiagnoseController;

import logging.Logger2;

public final class HealthXWalkBackListener implements View.OnClickListener {
    public final HealthXWalkActivity activity;
    public final HealthXWalkActivity.DismissCallback dialogCallback;

    public HealthXWalkBackListener(HealthXWalkActivity healthXWalkActivity, HealthXWalkActivity.DismissCallback dismissCallback) {
        this.activity = healthXWalkActivity;
        this.dialogCallback = dismissCallback;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The dialog is closed first on every path, even when no callback was supplied.
        this.activity.confirmDialog.dismiss();
        HealthXWalkActivity.DismissCallback dismissCallback = this.dialogCallback;
        if (dismissCallback != null) {
            // The callback is the activity's own handler; act on the activity that owns it
            HealthXWalkActivity.DismissCallbackImpl callback = (HealthXWalkActivity.DismissCallbackImpl) dismissCallback;
            HealthXWalkActivity owner = callback.outer;
            // An unready activity, a demo report or a shown report ends the screen at once,
            // without looking at the result code.
            if (!owner.activityReady || owner.demoReport || owner.reportShow) {
                owner.finish();
                // After a shown report, finishing is all that happens. Otherwise the manager is
                // told, through jsHandler.onCheckResult(false) when isUsage0 accepts the usage, or
                // sendFeedbackReturn for any other usage.
                if (!callback.outer.reportShow) {
                    if (DensoHealthManager.instance.isUsage0(callback.outer.usage)) {
                        DensoHealthManager.instance.jsHandler.onCheckResult(false);
                    } else {
                        DensoHealthManager.instance.sendFeedbackReturn();
                    }
                }
            } else {
                int result = DensoHealthManager.instance.aiResultCode;
                if (result != 6) {
                    // Example: activityReady is true, there is no demo or report, the code is 7
                    // and a current diagnose activity exists. The dialog closes, diagReady is
                    // cleared and that activity returns home, while this screen stays open.
                    if (result == 7 || result == 8) {
                        boolean flag = false;
                        DiagnoseController controller = DiagnoseController.getInstance();
                        DiagnoseActivity currentActivity = controller.currentActivity;
                        if (currentActivity != null) {
                            flag = true;
                            controller.diagReady = false;
                            DensoHealthManager.instance.returnToHomePage(currentActivity);
                        }
                        // Without a current diagnose activity, the code is logged and the screen
                        // finishes instead.
                        if (!flag) {
                            Logger2.log("Korlin", b0_2.builderOf("getDensoWebCmd 2:").append(DensoHealthManager.instance.aiResultCode).toString());
                            callback.outer.finish();
                        }
                    } else {
                        owner.finish();
                    }
                } else {
                    owner.finish();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
