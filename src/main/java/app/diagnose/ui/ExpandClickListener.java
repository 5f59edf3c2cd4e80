/*
 * Click handler that asks the owning DiagnoseDataFragment to search its onlineViews with the flag
 * true, then reports the click to the analytics tracker.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExpandClickListener implements View.OnClickListener {
  public final DiagnoseDataFragment host;

  public ExpandClickListener(DiagnoseDataFragment host) {
    this.host = host;
  }

  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
    DiagnoseDataFragment diagnoseDataFragment = this.host;
    // Reads onlineViews at click time, so the fragment's current list is searched.
    diagnoseDataFragment.searchData(diagnoseDataFragment.onlineViews, true);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
