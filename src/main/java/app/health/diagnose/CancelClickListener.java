/*
 * Dismisses the exit dialog that VehicleInfoFragment.onKeyDown builds when the dialog's cancel
 * button is tapped, which leaves the screen open. The click is then reported to the Sensors Data
 * auto-track helper.
 */
package app.health.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;

    public CancelClickListener(VehicleInfoFragment vehicleInfoFragment) {
        this.fragment = vehicleInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.fragment.exitDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
