/*
 * Click listener that starts a toolbox tool through the ToolLauncher singleton, then logs the
 * click under the label BATTERY_360 with ClickTracker and the shared UsageReporter.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.toolbox.ToolLauncher;
import app.upload2.UsageReporter;
import support.ClickTracker;

public final class Battery360ClickListener implements View.OnClickListener {

    public final Activity activity;
    public Battery360ClickListener(Activity activity) {
    this.activity = activity;
  }
  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
    // The fixed code 50331648 is passed unchanged; the sibling listeners call the same method with
    // other codes.
    ToolLauncher.getInstance().launchTool(activity, 50331648);
    ClickTracker.trackClick(activity, UsageReporter.UsageReporterHolder.instance, "BATTERY_360", v);
  }
}
