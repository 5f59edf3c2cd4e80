/*
 * Handles a tap by telling the diagnose activity's control callback, if one is set, that its
 * controls are now disabled. The tap is then reported to analytics.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DisconnectClickListener2 implements View.OnClickListener {

    public final DiagnoseDeviceConnectManager manager;

    public DisconnectClickListener2(DiagnoseDeviceConnectManager manager) {
        this.manager = manager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The callback is optional, and without one the tap is only tracked.
        if (manager.diagnoseActivity.controlCallback != null) {
            manager.diagnoseActivity.controlCallback.onEnabledChanged(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
