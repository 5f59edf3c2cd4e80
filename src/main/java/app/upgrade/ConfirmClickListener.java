/*
 * Click listener that, when its view is tapped, calls initView on the AbstractUpgradeDialog it was
 * built with and then reports the click to the analytics auto-track helper.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {
  public final AbstractUpgradeDialog handler;

  public ConfirmClickListener(AbstractUpgradeDialog handler) {
    this.handler = handler;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View view) {
    // Same call as the cancel listener: both buttons route to initView.
    this.handler.initView();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
