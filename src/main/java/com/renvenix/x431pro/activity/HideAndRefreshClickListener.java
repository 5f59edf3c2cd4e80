/*
 * Click handler that hides the web fragment's browser button and reloads its initial page, then
 * reports the click to the Sensors Data tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HideAndRefreshClickListener implements android.view.View.OnClickListener {
    public final NormalWebFragment.NormalWebViewClient fragment;

    public HideAndRefreshClickListener(NormalWebFragment.NormalWebViewClient fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        NormalWebFragment webFragment = this.fragment.webFragment;
        webFragment.browserFab.setVisibility(View.GONE);
        this.fragment.webFragment.loadInitialPage();
        // Tracking runs after the handling, so it is skipped if hiding the button or reloading the
        // page throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
