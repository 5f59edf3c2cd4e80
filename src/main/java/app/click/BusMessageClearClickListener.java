/*
 * Click handler that empties the message display of a CanAnalyzerBusMessageView through that
 * class's static clearMessages helper, then reports the click to the Sensors Data auto-track
 * helper.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerBusMessageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BusMessageClearClickListener implements View.OnClickListener {
    public final CanAnalyzerBusMessageView view;

    public BusMessageClearClickListener(
            CanAnalyzerBusMessageView canAnalyzerBusMessageView) {
        this.view = canAnalyzerBusMessageView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The view given to the constructor is the one cleared; the clicked view v is used only
        // for tracking.
        CanAnalyzerBusMessageView.clearMessages(this.view);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
