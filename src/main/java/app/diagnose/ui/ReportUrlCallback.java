/*
 * Response callback that BackgroundDiagnoseFragment uses to end a diagnose request.
 */
package app.diagnose.ui;

import android.os.Bundle;

import http.ResponseCallback;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;

import com.renvenix.x431pro.activity.BaseFragment;

// Closes the loading dialog and hands the report URL (empty on failure) to the diagnose controller
public final class ReportUrlCallback implements ResponseCallback {
    public final BackgroundDiagnoseFragment host;
    public final boolean enabled;

    public ReportUrlCallback(BackgroundDiagnoseFragment host, boolean enabled) {
        this.host = host;
        this.enabled = enabled;
    }

    @Override
    public final void onResult(int status, Object result) {
        BaseFragment baseFragment = host;
        LoadingDialog.dismissCurrent(baseFragment.mContext);
        // Status 0 counts as success, and the result must then be a Bundle. Any other status sends
        // an empty URL.
        if (status == 0) {
            Bundle bundle = (Bundle) result;
            // In both branches, the enabled flag selects result code 3; otherwise the code is 0.
            DiagnoseController.getInstance().finishForResult(enabled ? 3 : 0, bundle.getString("report_url"));
        } else {
            DiagnoseController.getInstance().finishForResult(enabled ? 3 : 0, "");
        }
    }
}
