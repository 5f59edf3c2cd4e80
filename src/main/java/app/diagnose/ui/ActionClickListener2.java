/*
 * Handles a click on the vehicle info page: it uploads the page's VIN info, then asks the health
 * manager to check network and login for type "3", and starts web diagnosis only when that check
 * reports true; the click is reported to analytics last.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DensoHealthManager;

public final class ActionClickListener2 implements View.OnClickListener {
    public final VehicleInfoFragment page;

    public ActionClickListener2(VehicleInfoFragment page) {
        this.page = page;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.page.uploadVinInfo();
        DensoHealthManager.instance.checkNetworkAndLogin("3",  new DensoHealthManager.ResultCallback() {
            @Override
            public void onResult(boolean code) {
                if (code) {
                    // page.vin is read when the callback fires, not at click time.
                    DensoHealthManager.instance.startWebDiagnose("3", page.vin, null, false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
