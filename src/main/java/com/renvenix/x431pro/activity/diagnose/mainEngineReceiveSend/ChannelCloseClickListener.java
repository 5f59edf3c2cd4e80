/*
 * Moves channel one to the closed state when clicked, but only while its config reports open state
 * 2. It checks the close radio button. If a setting listener is attached, it also copies the
 * selector's current filter into the channel one config and reports that config with state 1. In
 * any other state the click is only tracked.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanChannelConfig;

public final class ChannelCloseClickListener implements View.OnClickListener {
   public final CanAnalyzerSettingView view;

   public ChannelCloseClickListener(CanAnalyzerSettingView view) {
      this.view = view;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      if(this.view.channelOneConfig.openState == 2) {
         this.view.channelOneStateGroup.check(R.id.radiogroup_chi_state_close);
         if(this.view.settingListener != null) {
            CanAnalyzerSettingView settingView = this.view;
            // The filter is stored right before notifying, so the listener receives the selector's
            // current choice along with the config.
            settingView.channelOneConfig.filter = settingView.channelOneFilterSelector.getCurFilter();
            CanAnalyzerSettingView currentView = this.view;
            SettingChangeHandler listener = currentView.settingListener;
            CanChannelConfig config = currentView.channelOneConfig;
            listener.onStateChanged(config, 1);
         }
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
