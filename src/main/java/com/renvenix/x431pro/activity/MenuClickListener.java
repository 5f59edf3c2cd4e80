/*
 * Click listener that passes the clicked view and the fixed id 999 to the activity's title
 * right-menu handler, then records the click for analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MenuClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public MenuClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        activity.onTitleRightMenuClick(999, v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
