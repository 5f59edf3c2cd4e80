/*
 * Cancel-button handler for the dialog opened by CarIconItemClickListener: it dismisses that
 * dialog and reports the tap to the Sensors Data auto-track helper, with no other effect.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DialogCancelClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
