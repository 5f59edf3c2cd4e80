/*
 * Confirm-button listener for a download progress dialog. It closes that dialog's confirmDialog
 * first, then calls dismissAndNotify(true) on the progress dialog, and finally records the click
 * for analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {

    public final DownloadProgressDialog dialog;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        dialog.confirmDialog.dismiss();
        dialog.dismissAndNotify(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ConfirmClickListener(DownloadProgressDialog downloadProgressDialog) {
        this.dialog = downloadProgressDialog;
    }
}
