/*
 * Retry click handler for the web view client. It works through the client's fragment, hiding
 * floatButton before starting the page load again, and then records the click with the analytics
 * tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Hides the float button and loads the page again.
 */
public final class DismissRetryClickListener implements View.OnClickListener {
    /**
     * Client whose fragment holds both the button and the page loader.
     */
    public final WebViewFragment.ContentWebViewClient owner;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.fragment.floatButton.setVisibility(View.GONE);
        owner.fragment.startLoadPage();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public DismissRetryClickListener(WebViewFragment.ContentWebViewClient owner) {
        this.owner = owner;
    }
}
