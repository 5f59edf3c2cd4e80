/*
 * Lets the user pick or delete a saved bus-message table file, and reloads the picked file into
 * the bus message view. Selecting a file first clears the view's channel messages, its adapter
 * items and its data flag on the calling thread. It then parses the file on a worker thread,
 * building one packet for each non-empty line after the first and handing it to the view's
 * addPacket. The worker reports back through the view's handler: message 3 when parsing throws,
 * and message 2 whenever it finishes.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.click.PacketInfo;
import app.dialog.FileSelectDialog;
import app.dialog.LoadingDialog;
import app.diagnose.stats.FileUtils;
import app.util.StringJoiner;

public final class BusFileSelectDialog extends FileSelectDialog {
   public final CanAnalyzerBusMessageSimpleView view;

   public BusFileSelectDialog(CanAnalyzerBusMessageSimpleView view, Context context, String title) {
      super(context, title);
      this.view = view;
   }

   @Override
   public final void onItemDelete(String fileName) {
      // The path is the view's save directory joined with the file name, and a file that does not
      // exist is left alone.
      File file = new File(StringJoiner.join(new StringBuilder(), this.view.saveDir, "", fileName));
      if(file.exists()) {
         file.delete();
      }

   }

   @Override
   public final void onItemSelected(final String fileName) {
      // The lists are cleared before the worker starts, so the loaded file replaces the earlier
      // messages instead of adding to them.
      LoadingDialog.showLoadingCancelable(this.context, true);
      this.view.channelMessages.clear();
      this.view.adapter.items.clear();
      this.view.hasData = false;
      (new Thread() {
         @Override
         public final void run() {
            super.run();
            // The file is read off the UI thread. A null result, or a file holding only its first
            // line, loads nothing and only sends message 2.
            List<String> lines = FileUtils.readLines(BusFileSelectDialog.this.view.saveDir + "/" + fileName);
            if(lines != null && ((ArrayList<String>)lines).size() > 1) {
               ArrayList<String> lineList = (ArrayList<String>)lines;
               // One try covers the whole loop, so the first bad number stops parsing of the rest
               // of the file. Packets already passed to addPacket stay loaded.
               try {
                  // Line 0 is skipped; each following line holds '|'-separated packet fields
                  for(int lineIndex = 1; lineIndex < lineList.size(); ++lineIndex) {
                     if(!TextUtils.isEmpty(lineList.get(lineIndex))) {
                        String[] fields = lineList.get(lineIndex).split("\\|");
                        PacketInfo packet = new PacketInfo();

                        // Fields are matched by position. Field 0 and anything past index 7 are
                        // ignored, and a line with fewer fields leaves the later packet members
                        // unset here.
                        for(int fieldIndex = 0; fieldIndex < fields.length; ++fieldIndex) {
                           switch(fieldIndex) {
                           case 1:
                              byte status;
                              if("".equalsIgnoreCase(fields[fieldIndex].replaceAll(" ", ""))) {
                                 status = 1;
                              } else {
                                 status = 2;
                              }

                              packet.status = status;
                              break;
                           case 2:
                              // Spaces and dots are removed before parsing, so a field such as
                              // "12.345" becomes the long 12345. Any other non-digit character
                              // throws and ends the load.
                              packet.timestamp = Long.parseLong(fields[fieldIndex].replaceAll(" ", "").replaceAll("\\.", ""));
                              break;
                           case 3:
                              packet.length = Integer.parseInt(fields[fieldIndex].replaceAll(" ", ""));
                              break;
                           case 4:
                              packet.count = CommandState.parseCount(fields[fieldIndex].replaceAll(" ", ""));
                              break;
                           case 5:
                              packet.name = fields[fieldIndex].replaceAll(" ", "");
                              break;
                           case 6:
                              packet.index = Integer.parseInt(fields[fieldIndex].replaceAll(" ", ""));
                              break;
                           case 7:
                              packet.path = fields[fieldIndex].replaceAll(" ", "");
                              break;
                           default:
                              break;
                           }
                        }

                        // Each packet is handed over as soon as its line is parsed, from the
                        // worker thread.
                        BusFileSelectDialog.this.view.addPacket(packet);
                     }
                  }
               } catch (Exception e) {
                  // Message 3 reports the parse failure, and message 2 still follows below.
                  BusFileSelectDialog.this.view.handler.sendEmptyMessage(3);
               }
            }

            // Sent after every run, whether the load succeeded, failed or found nothing, so the
            // receiver always learns that loading ended.
            BusFileSelectDialog.this.view.handler.sendEmptyMessage(2);
         }
      }).start();
   }
}
