/*
 * Handles the confirm button on the vehicle-info screen. It first uploads the VIN through the
 * fragment, then asks the health manager singleton to check network and login with mode "2". It
 * opens diagnosis for the fragment's VIN only when that check reports success.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {
    public final VehicleInfoFragment owner;
    public ConfirmClickListener(VehicleInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.uploadVinInfo();
        DensoHealthManager.instance.checkNetworkAndLogin("2", new DensoHealthManager.ResultCallback() {
            @Override
            public final void onResult(boolean success) {
                if (success) {
                    // This runs inside the async result, so it reads owner.vin when the check
                    // finishes, not when the click happened.
                    DensoHealthManager.instance.openDiagnoseByUsage("2",owner.vin);
                }
            }
        });
        // Tracking is recorded on every click, whatever the network check later returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
