/*
 * Click handler that hands its stored activity to the shared ToolLauncher to launch Facebook or
 * the keyboard, then records the click with Sensors Data view tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.toolbox.ToolLauncher;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    /**
     * Kept from construction and passed to ToolLauncher on each click.
     */
    public final Activity activity;

    public ActivityLaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchFacebookOrKeyboard(this.activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
