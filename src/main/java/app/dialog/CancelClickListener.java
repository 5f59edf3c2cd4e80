/*
 * Cancel button handler for a download progress confirmation. It closes the owner's confirmation
 * dialog, dismisses the progress dialog through dismissAndNotify with a false flag, and records
 * the click for analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 取消监听
 */
public final class CancelClickListener implements View.OnClickListener {
    public final DownloadProgressDialog owner;

    public CancelClickListener(DownloadProgressDialog dialog) {
        this.owner = dialog;
    }

    @Override
    @SensorsDataInstrumented()
    public final void onClick(View v) {
        owner.confirmDialog.dismiss();
        owner.dismissAndNotify(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
