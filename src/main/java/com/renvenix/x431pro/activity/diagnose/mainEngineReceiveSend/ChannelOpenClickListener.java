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
      if(this.view.chConfig.state == 1) {
         this.view.stateGroup.check(R.id.radiogroup_chi_state_open);
         if(this.view.listener != null) {
            CanAnalyzerSettingView.Listener listener = this.view.listener;
            CanChannelConfig config = this.view.chConfig;
            ((ActivityTracker)listener).onStateChanged(config, 2);
         }
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
