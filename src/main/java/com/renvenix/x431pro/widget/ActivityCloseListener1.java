/*
 * Click handler that asks the shared ToolLauncher to run launchFacebookOrKeyboard for its stored
 * activity, then records the click with the analytics auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActivityCloseListener1 implements View.OnClickListener {
    /**
     * Fixed at construction and passed unchanged to the launcher on every click.
     */
    public final Activity activity;

    public ActivityCloseListener1(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchFacebookOrKeyboard(this.activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
