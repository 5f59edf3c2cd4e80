/*
 * Handles a click by passing the setting view, its modeOptions and its modeView to
 * CanAnalyzerSettingView.applySlot. It then reports the click to Sensors Data auto-tracking.
 */
package app.click;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingClickListener implements View.OnClickListener {
   public final CanAnalyzerSettingView settingView;

   public SettingClickListener(CanAnalyzerSettingView settingView) {
      this.settingView = settingView;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View view) {
      CanAnalyzerSettingView.applySlot(this.settingView, this.settingView.modeOptions, this.settingView.modeView);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}
