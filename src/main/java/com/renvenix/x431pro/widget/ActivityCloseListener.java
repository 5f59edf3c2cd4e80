/*
 * Click handler that runs NetworkUtils.checkNetwork for the activity it was built with, passing
 * false, then reports the clicked view to the analytics auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

public final class ActivityCloseListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Tracking on the next line runs only after this call returns, so an exception thrown here
        // also skips the click report.
        NetworkUtils.checkNetwork(this.activity, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
