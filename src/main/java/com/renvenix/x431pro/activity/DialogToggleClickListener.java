/*
 * Click listener that toggles a dialog: it cancels the dialog when it is showing and shows it
 * otherwise, then records the click for analytics.
 */
package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogToggleClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogToggleClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each click flips the state, so two clicks leave the dialog as it started.
        if (dialog.isShowing()) {
            dialog.cancel();
        } else {
            dialog.show();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
