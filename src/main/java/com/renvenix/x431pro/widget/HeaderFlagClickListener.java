/*
 * Click handler that asks the ToolLauncher singleton to start the tool for a fixed integer code in
 * the held activity, the same code ToolbarFlagClickListener sends. It then passes the clicked view
 * to the analytics auto-track helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.toolbox.ToolLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HeaderFlagClickListener implements View.OnClickListener {
    public final Activity activity;

    public HeaderFlagClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ToolLauncher.getInstance().launchTool(this.activity, 8192);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
