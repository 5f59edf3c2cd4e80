/*
 * On click, asks the ToolLauncher singleton to launch its screencast function from the held
 * activity, then records the click with the auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShortcutClickListener implements View.OnClickListener {
    /**
     * Activity the screencast function is launched from; it is set once in the constructor.
     */
    public final Activity activity;

    public ShortcutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchScreencast(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
