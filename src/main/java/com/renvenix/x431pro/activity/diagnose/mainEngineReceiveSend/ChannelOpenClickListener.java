/*
 * Moves channel one to the open state when clicked, but only while its config reports open state
 * 1. It checks the open radio button and, if a setting listener is attached, reports the channel
 * one config with state 2. Unlike the close listener, it does not refresh the config's filter
 * before notifying.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanChannelConfig;

public final class ChannelOpenClickListener implements View.OnClickListener {
   public final CanAnalyzerSettingView view;

   public ChannelOpenClickListener(CanAnalyzerSettingView view) {
      this.view = view;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      // Any state other than 1 makes the click do nothing except tracking.
      if(this.view.channelOneConfig.openState == 1) {
         this.view.channelOneStateGroup.check(R.id.radiogroup_chi_state_open);
         if(this.view.settingListener != null) {
            SettingChangeHandler listener = this.view.settingListener;
            CanChannelConfig config = this.view.channelOneConfig;
            listener.onStateChanged(config, 2);
         }
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
