/*
 * Empties the bus message view: clears the channel messages and the adapter's current items,
 * refreshes the list and marks the view as holding no data.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearDataClickListener implements View.OnClickListener {
   public final CanAnalyzerBusMessageView view;

   public ClearDataClickListener(CanAnalyzerBusMessageView view) {
      this.view = view;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      this.view.channelMessages.clear();
      // Both are cleared because the adapter may hold a filtered list rather than the channel
      // list. When both are the same list, the second clear has nothing left to remove.
      this.view.adapter.items.clear();
      this.view.adapter.notifyDataSetChanged();
      this.view.hasData = false;
      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
