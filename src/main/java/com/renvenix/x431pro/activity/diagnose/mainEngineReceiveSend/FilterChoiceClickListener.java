/*
 * Takes the checked filter radio button as the selector's chosen config and passes that choice to
 * the selector's listener. Buttons are tested in the order all, receive, send. If none is checked,
 * the previous selection stays and is reported again.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FilterChoiceClickListener implements View.OnClickListener {
   public final CanAnalyzerSettingFilterSelector selector;

   public FilterChoiceClickListener(CanAnalyzerSettingFilterSelector selector) {
      this.selector = selector;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      if(this.selector.allRadio.isChecked()) {
         CanAnalyzerSettingFilterSelector filterSelector = this.selector;
         filterSelector.selected = filterSelector.allConfig;
      } else if(this.selector.receiveRadio.isChecked()) {
         CanAnalyzerSettingFilterSelector filterSelector = this.selector;
         filterSelector.selected = filterSelector.receiveConfig;
      } else if(this.selector.sendRadio.isChecked()) {
         CanAnalyzerSettingFilterSelector filterSelector = this.selector;
         filterSelector.selected = filterSelector.sendConfig;
      }

      CanAnalyzerSettingFilterSelector filterSelector = this.selector;
      CanAnalyzerSettingFilterSelector.SelectionListener listener = filterSelector.listener;
      if(listener != null) {
         // The listener is called on every click, even when the selection did not change.
         listener.onFilterSelected(filterSelector.selected);
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
