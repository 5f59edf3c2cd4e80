/*
 * Click handler that runs VoltageInputDialog.validateAndApply on its owning dialog. That call
 * either shows an error toast, or applies the voltage range and dismisses. The click is then
 * reported to the analytics auto-track helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmVoltageClickListener implements View.OnClickListener {
    public final VoltageInputDialog owner;

    public ConfirmVoltageClickListener(VoltageInputDialog dialog) {
        owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        VoltageInputDialog.validateAndApply(owner);
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
