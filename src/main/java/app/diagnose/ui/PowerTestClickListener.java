/*
 * Click handler for a power test entry that chains the owner's save step with a network and login
 * check, and starts the web diagnosis only when that check reports success.
 */
package app.diagnose.ui;

import android.view.View;

import app.diagnose4.DensoHealthManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

    // 先保存车辆信息，回调成功后以功能编号 "6" 及车辆 VIN 打开页面
    public final class PowerTestClickListener implements View.OnClickListener {
        public final VehicleInfoFragment3 owner;

        public PowerTestClickListener(VehicleInfoFragment3 owner) {
            this.owner = owner;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            owner.saveVehicleInfo();
            DensoHealthManager.instance.checkNetworkAndLogin("6", new DensoHealthManager.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        // owner.vin is read when this callback runs, so it has the value at that
                        // moment.
                        DensoHealthManager.instance.startWebDiagnose("6", owner.vin, null, false);
                    }
                }
            });
            // Tracking is recorded right after the check starts, without waiting for its result.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
