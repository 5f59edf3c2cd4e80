/*
 * When clicked, dismisses the host fragment's message dialog, drops any queued handler message
 * 8448 so it cannot fire afterwards, restarts diagnosis through launchDiagnosis(false) and records
 * the click for analytics.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {
    public final BaseDiagnoseFragment dialogHost;

    public DismissClickListener(BaseDiagnoseFragment dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        dialogHost.messageDialog.dismiss();
        dialogHost.handler.removeMessages(8448);
        dialogHost.launchDiagnosis(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
