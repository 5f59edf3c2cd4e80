package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import diagnose.HealthCheckManager;

public final class ActionClickListener2 implements View.OnClickListener {
    public final VehicleInfoFragment page;

    public ActionClickListener2(VehicleInfoFragment page) {
        this.page = page;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.page.onActionClicked();
        HealthCheckManager.instance.checkNetworkAndLogin("3",  new HealthCheckManager.ResultCallback() {
            @Override
            public void onResult(boolean code) {
                if (code) {
                    HealthCheckManager.instance.openDiagnosePage("3", page.vin, null, false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
