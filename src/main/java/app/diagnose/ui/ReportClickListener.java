/*
 * On click, uploads the VIN information and then asks DensoHealthManager to check the network and
 * login. Only on success does it start the web diagnose for the owner's VIN.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler in VehicleInfoFragment: refreshes the report, then runs the
 * login check and opens the diagnose page when it succeeds.
 */
public final class ReportClickListener implements View.OnClickListener {
    public final VehicleInfoFragment owner;

    public ReportClickListener(VehicleInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        owner.uploadVinInfo();
        // owner.vin is read when the callback fires, not when the click happens. A failed check
        // does nothing more here.
        DensoHealthManager.instance.checkNetworkAndLogin("6", new DensoHealthManager.ResultCallback() {
            @Override
            public final void onResult(boolean success) {
                if (success) {
                    DensoHealthManager.instance.startWebDiagnose("6", owner.vin, null, false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
