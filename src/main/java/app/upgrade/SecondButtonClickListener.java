/*
 * Click listener that calls loadData on its AbstractUpgradeDialog when the view is tapped, then
 * reports the click to the analytics auto-track helper.
 */
package app.upgrade;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondButtonClickListener implements View.OnClickListener {
  public final AbstractUpgradeDialog handler;

  public SecondButtonClickListener(AbstractUpgradeDialog handler) {
    this.handler = handler;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View view) {
    // Unlike the confirm and cancel listeners, this button calls loadData instead of initView.
    this.handler.loadData();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
