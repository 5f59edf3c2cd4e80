/*
 * Closes the activation screen when its view is clicked, then reports the click to analytics.
 * Because finish only schedules the close, the tracking call still runs.
 */
package app.login.listener;

import android.view.View;

import com.renvenix.x431pro.activity.login.ActivateJointActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CloseActivityClickListener implements View.OnClickListener {

    public final ActivateJointActivity activity;

    public CloseActivityClickListener(ActivateJointActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
