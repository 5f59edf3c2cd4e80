/*
 * Lists the names of the files in the bus view's save directory and shows them in a
 * BusFileSelectDialog, which then loads or deletes the chosen file. If the view has a listener,
 * its prepareFiles runs before the directory is read.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class OpenFileClickListener implements View.OnClickListener {
   public final CanAnalyzerBusMessageView view;

   public OpenFileClickListener(CanAnalyzerBusMessageView view) {
      this.view = view;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      if(this.view.listener != null) {
         this.view.listener.prepareFiles();
      }

      CanAnalyzerBusMessageView busView = this.view;
      Objects.requireNonNull(busView);
      // A directory that does not exist gives an empty list, and the dialog still opens.
      File tableDir = new File(busView.saveDir);
      ArrayList<String> fileNames = new ArrayList<>();
      if(tableDir.exists()) {
         // Every entry is listed, subdirectories included, in whatever order listFiles returns
         // them.
         File[] files = tableDir.listFiles();
         int fileCount = files.length;

         for(int index = 0; index < fileCount; ++index) {
            fileNames.add(files[index].getName());
         }
      }

      (new BusFileSelectDialog(busView, busView.context, busView.context.getString(R.string.can_receive_send_tips_select_table_files))).showFiles(fileNames);
      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
