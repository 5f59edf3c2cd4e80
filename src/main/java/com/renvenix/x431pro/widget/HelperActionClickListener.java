/*
 * On click, asks the ToolLauncher singleton to launch its files function from the held activity,
 * then records the click with the auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HelperActionClickListener implements View.OnClickListener {
    /**
     * Activity the files function is launched from; it is set once in the constructor.
     */
    public final Activity activity;

    public HelperActionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchFiles(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
