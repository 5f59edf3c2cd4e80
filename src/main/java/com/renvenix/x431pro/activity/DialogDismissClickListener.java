/*
 * Click handler for a MessageDialog button. It dismisses that dialog, calls
 * HomeFragment2.checkSerialAndStart with a null argument, and reports the click to the analytics
 * tracker. Dismissal comes first, so the dialog is closed before that check begins.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.dialog.MessageDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final HomeFragment2 holder;
    public final MessageDialog dialog;

    public DialogDismissClickListener(HomeFragment2 holder, MessageDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        dialog.dismiss();
        holder.checkSerialAndStart(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
