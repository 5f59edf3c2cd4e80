/*
 * Click listener that sends the view's tag, cast to Integer, along with the view to the activity's
 * onBottomMenuClick, then logs the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TagClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public TagClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag must be an Integer; a tag of any other type throws ClassCastException.
        activity.onBottomMenuClick((Integer) v.getTag(), v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
