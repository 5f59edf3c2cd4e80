/*
 * Handles the daily-record button of VehicleInfoFragment. It sets the shared DensoHealthManager
 * usage to "0" and refreshes its timestamp. It then swaps the current fragment for
 * HealthDiagFragment with no arguments, and finally reports the click to analytics.
 */
package app.health.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DensoHealthManager;

public final class DailyRecordClickListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;

    public DailyRecordClickListener(VehicleInfoFragment vehicleInfoFragment) {
        this.fragment = vehicleInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        DensoHealthManager densoHealthManager = DensoHealthManager.instance;
        // The usage is written on the singleton instance, so every later reader of
        // DensoHealthManager.instance sees "0", not just this screen.
        densoHealthManager.healthUsage = "0";
        densoHealthManager.updateTimestamp();
        this.fragment.deleteAndAddFragment(HealthDiagFragment.class.getName(), null, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
