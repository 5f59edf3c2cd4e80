/*
 * A click listener that only records the click for analytics; it behaves the same as
 * NoOpTrackClickListener and has an explicit empty constructor.
 */
package app.diagnose.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackingClickListener implements View.OnClickListener
{
  public TrackingClickListener()
  {
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View paramView)
  {
    SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
  }
}
