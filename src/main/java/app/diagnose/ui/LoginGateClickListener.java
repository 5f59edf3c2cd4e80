/*
 * Handles a click that goes on only when the fragment's vehicle info passes validation. On success
 * it updates the DensoHealthManager timestamp. It then launches the DEMO software in demo mode, or
 * confirms selection 0 otherwise.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util5.AppUtils;

public final class LoginGateClickListener implements View.OnClickListener {
    public final VehicleInfoFragment3 fragment;
    public LoginGateClickListener(VehicleInfoFragment3 fragment) { this.fragment = fragment; }
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (!fragment.validateVehicleInfo(true)) {
            // The click is still reported to analytics on this early return, as it is at the end.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        DensoHealthManager.instance.updateTimestamp();
        VehicleInfoFragment3 current = fragment;
        // In demo mode the DEMO software starts with an empty second argument, and
        // confirmSelection is skipped.
        if (current.densoDemo) AppUtils.launchSoftware(current.getActivity(), "DEMO", "");
        else current.confirmSelection(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
