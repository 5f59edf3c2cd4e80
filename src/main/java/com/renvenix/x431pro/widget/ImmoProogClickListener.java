/*
 * Click listener that calls startImmoProg(0) on the shared HomeFragment2 instance, then logs the
 * click under the label IMMO PROOG with ClickTracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.upload2.UsageReporter;
import support.ClickTracker;

public final class ImmoProogClickListener implements View.OnClickListener {

    /**
     * Here it is used only for tracking, because startImmoProg takes no activity.
     */
    public final Activity activity;

  public ImmoProogClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
    HomeFragment2.sInstance.startImmoProg(0);
    ClickTracker.trackClick(activity, UsageReporter.UsageReporterHolder.instance, "IMMO PROOG", v);
  }
}
