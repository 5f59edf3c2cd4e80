/*
 * Click handler that calls openToolsBox on the static HomeFragment2.sInstance, then records the
 * click for analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ResetClickListener2 implements View.OnClickListener{
    /**
     * The activity is not kept; sInstance must be non-null when the click arrives, since it is
     * dereferenced directly.
     */
    public ResetClickListener2(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        HomeFragment2.sInstance.openToolsBox();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
