/*
 * Click handler that first validates the owner's vehicle info and stops there if it fails.
 * Otherwise it saves the info, checks network and login for type "3", and only on a true result
 * starts the web diagnosis for the owner's VIN.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener4 implements View.OnClickListener {
    public final VehicleInfoFragment3 owner;
    public ConfirmClickListener4(VehicleInfoFragment3 ctx) { this.owner = ctx; }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
    // A failed validation still records the click for tracking before returning, so both paths
    // call trackViewOnClick once.
    if (!owner.validateVehicleInfo(true)) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
    }
    owner.saveVehicleInfo();
    DensoHealthManager.instance.checkNetworkAndLogin("3", new DensoHealthManager.ResultCallback() {
        @Override
        public void onResult(boolean result) {
            if (result) {
                DensoHealthManager.instance.startWebDiagnose("3", owner.vin, null, false);
            }
        }
    });
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
