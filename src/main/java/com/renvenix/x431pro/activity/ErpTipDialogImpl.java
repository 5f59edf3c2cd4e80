/*
 * Click handler that hides the first guide layout of HomePageActivityNew and reports the click.
 * Unlike GuideNextClickListener, it shows no second layout, so no further guide layout appears.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ErpTipDialogImpl implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public ErpTipDialogImpl(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {

        activity.guide1Layout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
