/*
 * Closes the receive-settings dialog when the bound view is clicked. It dismisses first and then
 * reports the click to Sensors Data auto-tracking.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.ReceiveSettingsHost;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {
   public final ReceiveSettingsHost dialog;

   public DismissClickListener(ReceiveSettingsHost dialog) {
      this.dialog = dialog;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View view) {
      this.dialog.dismiss();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}
