/*
 * Click handler that asks the ToolLauncher singleton to open tool 32 from the activity it was
 * built with, then records the click with Sensors Data.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ChooseType32ClickListener implements View.OnClickListener {

    public final Activity activity;

    public ChooseType32ClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Launching comes first, so the analytics call runs only if launchTool returns normally.
        ToolLauncher.getInstance().launchTool(this.activity, 32);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
