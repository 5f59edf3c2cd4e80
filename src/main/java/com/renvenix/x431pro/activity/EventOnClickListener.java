/*
 * Click listener that forwards a tap to the event bus and then reports the click to analytics
 * tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import event.EventBus;
import event.SpeechEvent;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Each click posts event code 4119 to the SpeechEvent channel.
 */
public final class EventOnClickListener implements View.OnClickListener {
    public EventOnClickListener() {
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        EventBus.get(SpeechEvent.class).post(4119);
        // Tracking comes after the post, so the click is recorded only once the event has been
        // handed to the bus.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
