/*
 * Click handler that opens the fitting search screen through FittingSearchActivity.start2, with
 * the held activity and null as the second argument. It then reports the clicked view to the
 * analytics auto-track helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FittingSearchClickListener implements View.OnClickListener {
    public final Activity activity;

    public FittingSearchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        FittingSearchActivity.start2(this.activity, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
