package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the endoscope tool (tool id 524288).
 */
public final class EndoscopeListener implements View.OnClickListener {
    public final Activity activity;

    public EndoscopeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, 524288);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
