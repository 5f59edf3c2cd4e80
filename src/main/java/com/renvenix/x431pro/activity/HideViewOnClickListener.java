/*
 * Click listener that hides a view fixed at construction whenever the clicked view is tapped. The
 * clicked view and the hidden view may differ.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HideViewOnClickListener implements View.OnClickListener {

    public final View hiddenView;

    public HideViewOnClickListener(View view) {
        this.hiddenView = view;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        // GONE also gives up the view's layout space, unlike INVISIBLE.
        this.hiddenView.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
