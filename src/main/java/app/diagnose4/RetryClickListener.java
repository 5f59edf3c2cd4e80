package app.diagnose4;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import http.ResponseCallback;

/**
 * Retry button of DensoHealthManager.showRetryDialog: closes the dialog and answers code 0.
 */
public final class RetryClickListener implements View.OnClickListener {
    private final MessageDialog dialog;
    private final ResponseCallback callback;

    public RetryClickListener(MessageDialog dialog, ResponseCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onResult(0, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
