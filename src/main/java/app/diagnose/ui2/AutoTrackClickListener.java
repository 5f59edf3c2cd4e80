/*
 * Click listener whose only action is to pass the clicked view to the analytics auto-track helper,
 * so the click is recorded and nothing else happens.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AutoTrackClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
