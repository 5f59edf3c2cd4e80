/*
 * Click handler that closes the message dialog it was built with; SoftItemClickListener uses it as
 * the cancel button of its item dialog.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class CancelDialogListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public CancelDialogListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        // Sends the click to the analytics auto-track helper after the dialog is dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
