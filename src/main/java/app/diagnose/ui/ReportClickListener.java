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
        owner.refreshReport();
        DensoHealthManager.sInstance.checkNetworkAndLogin("6", new DensoHealthManager.ResultCallback() {
            @Override
            public final void onResult(boolean success) {
                if (success) {
                    DensoHealthManager.sInstance.openDiagnosePage("6", owner.vinField, null, false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
