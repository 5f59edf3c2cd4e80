/*
 * Starts repair diagnosis from VehicleInfoFragment. DensoHealthManager checks network and login
 * for usage "1". Only on a successful result is the host activity finished and the diagnose
 * fragment started with usage "1"; on failure the screen stays as it is.
 */
package app.health.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DensoHealthManager;

public final class RepairClickListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;

    public RepairClickListener(VehicleInfoFragment vehicleInfoFragment) {
        this.fragment = vehicleInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        DensoHealthManager.instance.checkNetworkAndLogin("1", new DensoHealthManager.ResultCallback() {
            @Override // app.diagnose4.DensoHealthManager.ResultCallback
            public final void onResult(boolean success) {
                if (success) {
                    // If the fragment no longer has an activity when the result arrives, finishing
                    // is skipped but the diagnose fragment is still started.
                    if (RepairClickListener.this.fragment.getActivity() != null) {
                        RepairClickListener.this.fragment.getActivity().finish();
                    }
                    DensoHealthManager.instance.startDiagnoseFragment("1", "", false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
