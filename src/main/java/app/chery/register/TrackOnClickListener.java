/*
 * Click handler that does nothing except report the clicked view to the Sensors Data auto-track
 * helper.
 */
package app.chery.register;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackOnClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
