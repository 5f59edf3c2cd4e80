/*
 * Starts quick diagnosis from VehicleInfoFragment. DensoHealthManager checks network and login for
 * usage "2". Only when its callback reports success is the host activity finished and the diagnose
 * fragment started with usage "2". On failure nothing further happens here.
 */
package app.health.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DensoHealthManager;

public final class QuickDiagnoseClickListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;

    public QuickDiagnoseClickListener(VehicleInfoFragment vehicleInfoFragment) {
        this.fragment = vehicleInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        DensoHealthManager.instance.checkNetworkAndLogin("2", new DensoHealthManager.ResultCallback() {
            @Override // app.diagnose4.DensoHealthManager.ResultCallback
            public final void onResult(boolean success) {
                if (success) {
                    // The callback may run after the fragment has lost its activity; the null
                    // check then only skips finishing, and diagnosis still starts.
                    if (QuickDiagnoseClickListener.this.fragment.getActivity() != null) {
                        QuickDiagnoseClickListener.this.fragment.getActivity().finish();
                    }
                    DensoHealthManager.instance.startDiagnoseFragment("2", "", false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
