/*
 * Click listener with the same behaviour as TagItemClickListener: the view's Integer tag and the
 * view go to an OnItemActionListener, then the click is tracked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.upload2.OnItemActionListener;

public final class TagItemSelectListener implements View.OnClickListener {
    public final OnItemActionListener listener;

    public TagItemSelectListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The tag must be an Integer; a tag of another type fails the cast before the listener
        // runs.
        this.listener.onAction((Integer) view.getTag(), view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
