/*
 * On click, shows the about screen's popup dialog with its dialog context and a null second
 * argument, then records the click for analytics.
 */
package app.setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PrimaryClickListener implements View.OnClickListener {
  public final AboutFragment owner;

  @Override
  @SensorsDataInstrumented
  public final void onClick(View v) {
    AboutFragment fragment = owner;
    // The popup dialog and dialog context are read at click time, so both must be set before the
    // view can be clicked.
    fragment.popupDialog.show(fragment.dialogContext, null);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public PrimaryClickListener(AboutFragment owner) {
    this.owner = owner;
  }
}
