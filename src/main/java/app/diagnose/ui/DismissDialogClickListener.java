/*
 * Click handler that closes the info dialog held by a VehicleInfoFragment3, then reports the click
 * to Sensors Data auto-tracking.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final VehicleInfoFragment3 owner;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.infoDialog.dismiss();
        // Tracking runs after the dismissal, so the event follows the dialog closing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public DismissDialogClickListener(VehicleInfoFragment3 owner) {
        this.owner = owner;
    }
}
