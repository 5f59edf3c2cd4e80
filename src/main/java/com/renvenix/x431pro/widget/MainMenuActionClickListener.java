/*
 * Click listener that asks the shared HomeFragment2 instance to open flow information, then
 * reports the click to Sensors Data auto tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MainMenuActionClickListener implements View.OnClickListener {

  /**
   * Nothing is kept from the activity argument, because onClick relies only on
   * HomeFragment2.sInstance.
   */
  public MainMenuActionClickListener(Activity activity) {
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
    HomeFragment2.sInstance.openFlowInformation();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
