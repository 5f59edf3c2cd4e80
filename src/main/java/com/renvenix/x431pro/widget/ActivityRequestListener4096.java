/*
 * Click handler that asks the shared ToolLauncher to launch tool code 4096 for its stored
 * activity, then records the click with the analytics auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActivityRequestListener4096 implements View.OnClickListener {
    public final Activity activity;

    public ActivityRequestListener4096(Activity context) {
        this.activity = context;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The code is a literal, so every instance launches the same tool; only the activity
        // varies per instance.
        ToolLauncher.getInstance().launchTool(this.activity, 4096);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
