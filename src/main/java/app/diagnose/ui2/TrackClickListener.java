/*
 * Setting this listener makes the view clickable, as View.setOnClickListener does, while a click
 * has no other effect in the app.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Only reports the click to analytics.
public final class TrackClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
