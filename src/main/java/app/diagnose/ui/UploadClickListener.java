package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Health-check button of VehicleInfoFragment3: checks and saves the vehicle info, then, once the
 * network and login check passes, opens the web report page with usage "6".
 */
public final class UploadClickListener implements View.OnClickListener {
    public final VehicleInfoFragment3 owner;

    public UploadClickListener(VehicleInfoFragment3 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (!owner.validateVehicleInfo(true)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        owner.saveVehicleInfo();
        DensoHealthManager.instance.checkNetworkAndLogin("6", new DensoHealthManager.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    DensoHealthManager.instance.startWebDiagnose("6", owner.vin, null, false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
