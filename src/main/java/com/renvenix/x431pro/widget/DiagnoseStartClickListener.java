/*
 * Click handler that builds a new HomeFragment2 around the held activity and calls openCanAnalyzer
 * on it. It then passes the clicked view to the analytics auto-track helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DiagnoseStartClickListener implements View.OnClickListener {
    public final Activity activity;

    public DiagnoseStartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The held activity must be a BaseActivity; any other Activity makes this cast throw
        // ClassCastException.
        new HomeFragment2((BaseActivity) this.activity).openCanAnalyzer();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
