/*
 * On click, asks the ToolLauncher singleton to launch its tool from the held activity, then
 * records the click with the Sensors Data auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.toolbox.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AppLauncherClickListener implements View.OnClickListener {
    /**
     * Activity the tool is launched from; it is set once in the constructor and never replaced.
     */
    public final Activity activity;

    public AppLauncherClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, Intent.FLAG_ACTIVITY_NEW_TASK);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
