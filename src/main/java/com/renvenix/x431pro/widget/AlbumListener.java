package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the album tool (tool id 16).
 */
public final class AlbumListener implements View.OnClickListener {
    public final Activity activity;

    public AlbumListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ToolLauncher.getInstance().launchTool(activity, 16);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
