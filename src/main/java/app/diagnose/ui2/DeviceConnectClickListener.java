/*
 * On click, marks the device with the stored serial as true in DeviceStateManager. It then posts
 * restartDiagnose to the manager's handler, so the restart runs from that handler's queue after
 * onClick returns, and records the click for analytics.
 */
package app.diagnose.ui2;

import android.view.View;

import app.device2.DeviceStateManager;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DeviceConnectClickListener implements View.OnClickListener {
    public final String deviceSerial;
    public final DiagnoseDeviceConnectManager manager;

    public DeviceConnectClickListener(DiagnoseDeviceConnectManager manager, String deviceSerial) {
        this.manager = manager;
        this.deviceSerial = deviceSerial;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The state is set before the restart is queued, so restartDiagnose runs with the device
        // already marked true.
        DeviceStateManager.getInstance().setDeviceState(this.deviceSerial, true);
        this.manager.handler.post(new Runnable() {
            @Override
            public final void run() {
                manager.restartDiagnose();
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
