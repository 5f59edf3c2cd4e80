/*
 * Opens an input dialog for a CAN ID and filters the bus message view's list by it. The confirmed
 * text must be at most eight characters and either empty or hexadecimal. Empty text restores the
 * full channel message list. Other text is upper-cased, padded on the left with zeros to eight
 * digits, and used to collect the packets whose name matches it. Only the adapter's items
 * reference is replaced, so the channel message list itself is not modified here.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.click.PacketInfo;
import app.dialog.InputDialog;

public final class CanIdFilterClickListener implements View.OnClickListener {
   public final Context context;
   public final CanAnalyzerBusMessageView view;

   public CanIdFilterClickListener(CanAnalyzerBusMessageView view, Context context) {
      this.view = view;
      this.context = context;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      // A new dialog is built on each click and stored on the view. The callbacks below dismiss
      // whichever dialog the view holds at that moment.
      this.view.inputDialog = new InputDialog(this.view.context) {
         @Override
         public final void onCancelInput(String input) {
            CanIdFilterClickListener.this.view.inputDialog.dismiss();
         }

         @Override
         public final void onConfirmInput(String input) {
            // Length is checked first, so a nine-character string gets the eight-digit tip even
            // when it is not hex. Invalid input keeps the dialog open with a toast.
            if(input.length() > 8) {
               NToast.shortToast(CanIdFilterClickListener.this.context, R.string.can_receive_send_tips_check_hex_eight);
            } else if(!CommandState.isHexString(input) && !TextUtils.isEmpty(input)) {
               NToast.shortToast(CanIdFilterClickListener.this.context, R.string.can_receive_send_tips_check_hex);
            } else {
               // Empty input clears the filter; otherwise show only packets with the padded CAN ID
               if(TextUtils.isEmpty(input)) {
                  CanIdFilterClickListener.this.view.filtered = false;
                  CanIdFilterClickListener.this.view.canIdText.setText("CAN ID");
                  // The adapter now shares the channel message list itself, so packets added to
                  // that list later appear without filtering again.
                  CanIdFilterClickListener.this.view.adapter.items = CanIdFilterClickListener.this.view.channelMessages;
               } else {
                  CanIdFilterClickListener.this.view.filtered = true;
                  input = input.toUpperCase();
                  String canId = input;
                  if(input.length() < 8) {
                     // Example: input "1a3" becomes "1A3", and the first five zeros are added in
                     // front of it, giving "000001A3".
                     canId = "00000000".substring(0, 8 - input.length()) + input;
                  }

                  CanIdFilterClickListener.this.view.canIdText.setText(canId);
                  ArrayList<PacketInfo> matches = new ArrayList<>();

                  for(int index = 0; index < CanIdFilterClickListener.this.view.channelMessages.size(); ++index) {
                     // The comparison ignores case, and a packet whose name is null never matches.
                     if(canId.equalsIgnoreCase(CanIdFilterClickListener.this.view.channelMessages.get(index).name)) {
                        matches.add(CanIdFilterClickListener.this.view.channelMessages.get(index));
                     }
                  }

                  // The filtered list is a snapshot, so packets added to channelMessages
                  // afterwards are not in it.
                  CanIdFilterClickListener.this.view.adapter.items = matches;
               }

               // Both valid branches refresh the list and then close the dialog.
               CanIdFilterClickListener.this.view.adapter.notifyDataSetChanged();
               CanIdFilterClickListener.this.view.inputDialog.dismiss();
            }
         }
      };
      this.view.inputDialog.setTitle(R.string.can_analyzer_input_can_id);
      InputDialog inputDialog = this.view.inputDialog;
      CanAnalyzerBusMessageView busView = this.view;
      busView.context.getString(R.string.can_analyzer_input_can_id);
      inputDialog.showInputWithoutCancel(false);
      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
