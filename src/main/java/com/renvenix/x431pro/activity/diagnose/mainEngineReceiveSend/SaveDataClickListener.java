/*
 * Saves the bus view's data, but refuses with a toast when the adapter has no items or the
 * fragment is in listening mode. The empty check runs first, so an empty list reports no data even
 * while listening.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SaveDataClickListener implements View.OnClickListener {
   public final CanAnalyzerBusMessageView view;

   public SaveDataClickListener(CanAnalyzerBusMessageView view) {
      this.view = view;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      // This checks the adapter's items, so a filter with no matches counts as empty even when
      // channel messages exist.
      if(this.view.adapter.items.isEmpty()) {
         NToast.shortToast(this.view.context, R.string.can_receive_send_tips_no_data_save);
      } else if(this.view.listener != null && this.view.listener.fragment.ready) {
         NToast.shortToast(this.view.context, R.string.can_analyzer_save_data_in_listener);
      } else {
         this.view.saveData();
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
