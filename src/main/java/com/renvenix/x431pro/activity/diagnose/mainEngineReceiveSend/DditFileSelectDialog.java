/*
 * Lets the user pick or delete a saved send table, and loads the picked one into the send table
 * adapter. The file is read as one hex string, turned into bytes and parsed without a worker
 * thread. The first byte gives the record count, and records of varying length follow one after
 * another. The parsed list then replaces the adapter's items in one step.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import app.click.CanMessageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.dialog.FileSelectDialog;
import app.diagnose.stats.FileUtils;
import app.util.StringJoiner;

public final class DditFileSelectDialog extends FileSelectDialog {
   public final CanAnalyzerDditMessageView view;

   public DditFileSelectDialog(CanAnalyzerDditMessageView view, Context context, String title) {
      super(context, title);
      this.view = view;
   }

   @Override
   public final void onItemDelete(String fileName) {
      File file = new File(StringJoiner.join(new StringBuilder(), this.view.tablePath, "", fileName));
      if(file.exists()) {
         file.delete();
      }

   }

   @Override
   public final void onItemSelected(String fileName) {
      // Offsets are not checked against the array length, so a short or truncated file throws from
      // copyOfRange or an array index below.
      byte[] bytes = ByteHexHelper.hexStringToBytes(FileUtils.readHexString(this.view.tablePath + "/" + fileName));
      CanAnalyzerDditMessageView messageView = this.view;
      Objects.requireNonNull(messageView);
      ArrayList<CanMessageItem> items = new ArrayList<>();
      // The count byte is read through its hex text, so it ranges from 0 to 255. For example, byte
      // 0x0C gives 12 records.
      int itemCount = Integer.valueOf(ByteHexHelper.byteToHexString(bytes[0]), 16).intValue();
      int offset = 1;

      // Each record: 4-byte CAN id, direction, flags, data length, data, count, 2-byte interval
      for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
         CanMessageItem item = new CanMessageItem();
         // For a record with data length n, the next record starts 10 + n bytes later. Example: a
         // record at offset 1 with n = 8 puts its id at 1 to 4, channel at 5, frame type at 6,
         // length at 7, data at 8 to 15, count at 16 and interval at 17 and 18, leaving offset at
         // 19.
         int idEnd = offset + 4;
         item.canId = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, offset, idEnd)).toUpperCase();
         item.channel = ByteHexHelper.byteToInt(bytes[idEnd]);
         int flagsPos = idEnd + 1;
         item.frameType = ByteHexHelper.byteToInt(bytes[flagsPos]);
         int lengthPos = flagsPos + 1;
         int dataLength = item.dataLength = ByteHexHelper.byteToInt(bytes[lengthPos]);
         int dataStart = lengthPos + 1;
         item.data = ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, dataStart, dataLength + dataStart)).toUpperCase();
         int countPos = dataStart + item.dataLength;
         item.sendCount = ByteHexHelper.byteToInt(bytes[countPos]);
         int intervalStart = countPos + 1;
         offset = intervalStart + 2;
         // The two interval bytes are read big-endian as one number, so bytes 01 F4 give 500.
         item.sendFrame = Integer.valueOf(ByteHexHelper.bytesToHexString(Arrays.copyOfRange(bytes, intervalStart, offset)), 16).intValue();
         items.add(item);
      }

      CanAnalyzerDditMessageView.SendTableAdapter adapter = this.view.sendTableAdapter;
      // The loaded items replace the adapter's list rather than being merged into it.
      adapter.items = items;
      adapter.notifyDataSetChanged();
   }
}
