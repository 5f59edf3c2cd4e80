/*
 * Click listener that enables the speech command handler singleton and then reports the click to
 * analytics tracking. Repeated clicks just set it enabled again.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import aiui.SpeechCommandHandler;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingsOnClickListener implements View.OnClickListener {
    public SettingsOnClickListener() {
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        SpeechCommandHandler.getInstance().setEnabled(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
