/*
 * On click, saves the fragment's vehicle info first, then asks DensoHealthManager to open
 * diagnosis with usage code "7" and the fragment's VIN, and finally records the click for
 * analytics.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NextStepClickListener implements View.OnClickListener {
    public final VehicleInfoFragment3 fragment;

    public NextStepClickListener(VehicleInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        fragment.saveVehicleInfo();
        DensoHealthManager.instance.openDiagnoseByUsage("7", fragment.vin);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
