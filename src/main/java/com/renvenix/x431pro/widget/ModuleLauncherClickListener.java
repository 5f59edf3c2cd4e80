/*
 * Click handler that launches the GardaFen module through GardaFenLauncher with the held activity,
 * then reports the clicked view to the analytics auto-track helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import app.gardafen.GardaFenLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ModuleLauncherClickListener implements View.OnClickListener {
    public final Activity activity;

    public ModuleLauncherClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The held activity must be a BaseActivity, or this cast throws ClassCastException.
        GardaFenLauncher.launchGardaFen((BaseActivity) this.activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
