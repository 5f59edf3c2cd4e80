/*
 * Keeps a CAN frame's checked flag in step with a compound button. Each check change writes the
 * new state into the frame and then reports the button event to Sensors Data auto-tracking.
 */
package app.click;

import android.widget.CompoundButton;

import app.can.CanConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final CanConfig frame;

   public CheckChangeListener(CanConfig frame) {
      this.frame = frame;
   }

   @Override
   @SensorsDataInstrumented
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.frame.setChecked(isChecked);
      SensorsDataAutoTrackHelper.trackViewOnClick(button);
   }
}
