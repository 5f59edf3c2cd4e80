/*
 * Click listener that asks the shared HomeFragment2 instance to open ADAS calibration from the
 * stored activity, then reports the click to Sensors Data auto tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActivityReturnClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and handed to openAdasCalibrationFrom on every click.
     */
    public final Activity activity;

  public ActivityReturnClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
    HomeFragment2.sInstance.openAdasCalibrationFrom(activity);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
