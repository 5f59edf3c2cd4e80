/*
 * On click, uploads the owning fragment's VIN info, then opens diagnosis through
 * DensoHealthManager with usage code "7" and the fragment's vin. Finally it records the click for
 * analytics.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DensoHealthManager;

public final class StartScanClickListener implements View.OnClickListener {
    public final VehicleInfoFragment owner;

    public StartScanClickListener(VehicleInfoFragment vehicleInfoFragment) {
        this.owner = vehicleInfoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.owner.uploadVinInfo();
        DensoHealthManager.instance.openDiagnoseByUsage("7", this.owner.vin);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
