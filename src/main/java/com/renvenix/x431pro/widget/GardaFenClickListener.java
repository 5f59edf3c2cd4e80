package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;

import app.gardafen.GardaFenLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the technical training community (GardaFen).
 */
public final class GardaFenClickListener implements View.OnClickListener {
    public final Activity activity;

    public GardaFenClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        GardaFenLauncher.launchGardaFen((BaseActivity) activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
