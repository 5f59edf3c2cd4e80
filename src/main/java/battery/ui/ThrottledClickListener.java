/*
 * Click handler that asks the owning battery analysis view to stop recording through
 * requestStopRecording(true), unless DeviceUtils reports a fast click. The click is reported to
 * analytics in both branches.
 */
package battery.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

public final class ThrottledClickListener implements View.OnClickListener {
    public final BatteryAnalysisView owner;

    public ThrottledClickListener(BatteryAnalysisView owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Ignore repeated clicks within one second.
        if (DeviceUtils.isFastClick(1000L, 8722)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            this.owner.requestStopRecording(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
