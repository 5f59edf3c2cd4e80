/*
 * Click handler that passes every click to handleClick on the CanAnalyzerBusMessageSimpleView
 * given at construction, then records the click for analytics.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerBusMessageSimpleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BusMessageSimpleClickListener implements View.OnClickListener {

    public final CanAnalyzerBusMessageSimpleView view;

    public BusMessageSimpleClickListener(CanAnalyzerBusMessageSimpleView dynamicView) {
        this.view = dynamicView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The view decides what the click does. This listener keeps no state of its own.
        this.view.handleClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
