/*
 * Click handler for a home-page dialog button that only closes the activity's home dialog, if one
 * is showing, and reports the click to the analytics tracker. Unlike AuthParams, it records no
 * menu use and opens nothing.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BaseResponse implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public BaseResponse(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View it) {
        if (activity.homeDialog != null) {
            activity.homeDialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
