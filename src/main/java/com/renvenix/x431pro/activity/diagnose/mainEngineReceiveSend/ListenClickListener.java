/*
 * Puts the analyzer into listening through the view's listener. It marks the owning fragment
 * ready, clears the controller's busy flag and shows a listening toast. With no listener attached,
 * the click is only tracked.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ListenClickListener implements View.OnClickListener {
   public final CanAnalyzerBusMessageView view;

   public ListenClickListener(CanAnalyzerBusMessageView view) {
      this.view = view;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      if(this.view.listener != null) {
         CanAnalyzerFragment2 fragment = this.view.listener.fragment;
         // The flag ends up true in either branch. SaveDataClickListener reads the same flag and
         // refuses to save while it is set.
         if(!fragment.ready) {
            fragment.ready = true;
         }

         fragment.analyzerController.busy = false;
         NToast.shortToast(fragment.mContext, R.string.can_analyzer_in_listening);
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
