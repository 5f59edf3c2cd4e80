/*
 * Starts a study replay on a car-icon fragment when the view is clicked, using the Bundle captured
 * at construction. The click is then reported to Sensors Data auto-tracking.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CarIconClickListener implements View.OnClickListener {
    public final CarIconFragmentForAll fragment;
    public final Bundle arguments;

    public CarIconClickListener(CarIconFragmentForAll fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        fragment.startStudyReplay(arguments);
        // Tracking runs after startStudyReplay, so an exception thrown by the replay start means
        // this click is never recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
