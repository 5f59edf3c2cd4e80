package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the Google apps package tool (tool id 512).
 */
public final class GmsApplicationListener implements View.OnClickListener {
    public final Activity activity;

    public GmsApplicationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, 512);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
