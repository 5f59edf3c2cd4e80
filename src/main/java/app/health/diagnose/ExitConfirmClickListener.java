/*
 * Runs when the user confirms leaving the vehicle info screen. It dismisses the exit dialog,
 * finishes the host activity, asks the shared DensoHealthManager to send its feedback return, and
 * then logs the click for analytics.
 */
package app.health.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DensoHealthManager;

public final class ExitConfirmClickListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;

    public ExitConfirmClickListener(VehicleInfoFragment vehicleInfoFragment) {
        this.fragment = vehicleInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        VehicleInfoFragment vehicleInfoFragment = this.fragment;
        // The dialog is dismissed before the activity finishes, so it is not left showing over a
        // closing window.
        vehicleInfoFragment.exitDialog.dismiss();
        vehicleInfoFragment.getActivity().finish();
        DensoHealthManager densoHealthManager = DensoHealthManager.instance;
        densoHealthManager.sendFeedbackReturn();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
