package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import android.content.Intent;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the Google Chrome browser; without it, the browser tool (tool id 8192).
 */
public final class GoogleBrowserClickListener implements View.OnClickListener {
    public final Activity activity;

    public GoogleBrowserClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.chrome");
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            ToolLauncher.getInstance().launchTool(activity, 8192);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
