/*
 * Handles taps on the create-report button by writing one debug log entry and reporting the click
 * to the analytics auto-track helper; it changes no other state.
 */
package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

public final class CreateReportClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Logger2.debug("jdoe", "-");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
