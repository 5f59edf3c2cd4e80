/*
 * Close-button handler for CopyProgressDialog that dismisses the dialog and puts it back to an
 * empty state, so the same instance can be shown again for the next copy.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final CopyProgressDialog progressDialog;

    public DialogDismissClickListener(CopyProgressDialog copyProgressDialog) {
        this.progressDialog = copyProgressDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        CopyProgressDialog copyProgressDialog = this.progressDialog;
        copyProgressDialog.dismiss();
        // The reset runs after dismiss: the bar goes to 0, and the label picked by
        // GDApplication.throttle, the same one getProgressText returns, shows "0%".
        copyProgressDialog.progressBar.setProgress(0);
        (GDApplication.throttle ? copyProgressDialog.progressRightText : copyProgressDialog.progressText).setText("0%");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
