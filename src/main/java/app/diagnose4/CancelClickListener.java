package app.diagnose4;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import http.ResponseCallback;

/**
 * Cancel button of DensoHealthManager.showRetryDialog: closes the dialog and answers code -1.
 */
public final class CancelClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    private final ResponseCallback callback;

    public CancelClickListener(MessageDialog dialog, ResponseCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onResult(-1, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
