/*
 * Click listener that, when its view is tapped, calls initView on the AbstractUpgradeDialog it was
 * built with and then reports the click to the analytics auto-track helper.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {
  public final AbstractUpgradeDialog handler;

  public CancelClickListener(AbstractUpgradeDialog handler) {
    this.handler = handler;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View view) {
    // initView runs before the click is reported for analytics.
    this.handler.initView();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
