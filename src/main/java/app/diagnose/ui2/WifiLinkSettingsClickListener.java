/*
 * Click listener that logs a debug line, opens the DPU Wi-Fi link mode settings activity from the
 * connect manager's activity context, and then reports the click to Sensors Data tracking.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.SocketLog;

public final class WifiLinkSettingsClickListener implements View.OnClickListener {
    public final DiagnoseDeviceConnectManager host;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        SocketLog.logDebug("DiagnoseDeviceConnectManager", "launch DPUWiFiLinkModeSettingsActivity");
        Intent intent = new Intent(host.activityContext, DPUWiFiLinkModeSettingsActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the settings activity is already in the task, the
        // activities above it are closed and it comes forward instead of a second copy being
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.activityContext.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public WifiLinkSettingsClickListener(DiagnoseDeviceConnectManager manager) {
        this.host = manager;
    }
}
