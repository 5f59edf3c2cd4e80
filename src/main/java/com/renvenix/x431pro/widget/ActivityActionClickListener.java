/*
 * Opens the buyer page for the held activity when a view is clicked, then reports the click to the
 * Sensors Data auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import buyer.BatuluPageLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityActionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The held activity must be a BaseActivity, or this cast throws ClassCastException; the
        // other two arguments are passed as null.
        BatuluPageLauncher.openBuyerPage((BaseActivity) activity, null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
