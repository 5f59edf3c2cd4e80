/*
 * Starts the analyzer through the setting listener, but only when neither channel's config has
 * open state 1. Otherwise it shows the baud-rate tip toast and does not start anything.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanChannelConfig;
import app.common.toast.ToastUtils;

public final class ChannelStartClickListener implements View.OnClickListener {
   public final CanAnalyzerSettingView view;

   public ChannelStartClickListener(CanAnalyzerSettingView view) {
      this.view = view;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      CanAnalyzerSettingView settingView = this.view;
      CanChannelConfig config = settingView.channelOneConfig;
      // Both channels are checked, yet only channel one's config is passed to onStart. Example:
      // channel one in state 2 and channel two in state 1 gives the toast.
      if(config.openState != 1 && settingView.channelTwoConfig.openState != 1) {
         SettingChangeHandler listener = settingView.settingListener;
         if(listener != null) {
            listener.onStart(config);
         }

         // Tracking is called in both branches, so every click is recorded.
         SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
      } else {
         ToastUtils.show(settingView.context, R.string.can_analyzer_get_baud_rate_tip);
         SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
      }
   }
}
