/*
 * Applies the parameter dialog's settings when confirm is clicked. The dialog is dismissed first.
 * If a callback is set, both channels' settings are read and, through the callback cast to
 * LogFormat, written into the fragment's summary for each channel. A channel in state 1 hides its
 * closed label and shows CAN type, baud rate, pin and resistor texts, and any other state shows
 * only the closed label. Both configs then go to the edit message view and to the bus message
 * view.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanChannelConfig;

public final class ParamsConfirmClickListener implements View.OnClickListener {
   public final CanAnalyzerParamsDialog dialog;

   public ParamsConfirmClickListener(CanAnalyzerParamsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   @SensorsDataInstrumented
   public final void onClick(View clickedView) {
      // The dialog closes even without a callback, and in that case the chosen settings are not
      // applied anywhere.
      this.dialog.dismiss();
      CanAnalyzerParamsDialog.Callback callback = this.dialog.callback;
      if(callback != null) {
         // Index 0 holds channel one and index 1 holds channel two, the order the setChi and
         // setChii calls below depend on.
         CanChannelConfig[] configs = new CanChannelConfig[]{this.dialog.ch1ParamsView.getChSettingParams(), this.dialog.ch2ParamsView.getChSettingParams()};
         // The callback has to be a LogFormat, or this cast throws.
         LogFormat target = (LogFormat)callback;
         if(configs[0].openState == 1) {
            target.fragment.ch1CloseText.setVisibility(View.GONE);
            target.fragment.ch1StateContainer.setVisibility(View.VISIBLE);
            target.fragment.ch1CanTypeText.setText(CommandState.getCanTypeText(configs[0].canType));
            // A baud rate of 0 shows the auto text instead of a formatted rate.
            if(configs[0].baudRate == 0) {
               target.fragment.ch1BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
            } else {
               CanAnalyzerFragment fragment = target.fragment;
               fragment.ch1BaudRateText.setText(CommandState.getBaudRateText(configs[0].baudRate, fragment.mContext));
            }

            // Channel one shows a single pin mode taken from hMode. Channel two below shows its
            // high and low pins joined by a dash. The first settings view is built with fixed
            // pins.
            target.fragment.ch1PinText.setText(CommandState.getPinModeText(configs[0].hMode) + " PIN");
            TextView resistanceText = target.fragment.ch1ResistanceText;
            CanAnalyzerFragment fragment = target.fragment;
            Context context = fragment.mContext;
            resistanceText.setText(context.getString(R.string.can_analyzer_resistance_state, new Object[]{CommandState.getResistanceText(configs[0].terminalResistor, context)}));
         } else {
            target.fragment.ch1CloseText.setVisibility(View.VISIBLE);
            target.fragment.ch1StateContainer.setVisibility(View.GONE);
         }

         if(configs[1].openState == 1) {
            target.fragment.ch2CloseText.setVisibility(View.GONE);
            target.fragment.ch2StateContainer.setVisibility(View.VISIBLE);
            target.fragment.ch2CanTypeText.setText(CommandState.getCanTypeText(configs[1].canType));
            if(configs[1].baudRate == 0) {
               target.fragment.ch2BaudRateText.setText(R.string.can_analyzer_baud_rate_auto);
            } else {
               CanAnalyzerFragment fragment = target.fragment;
               fragment.ch2BaudRateText.setText(CommandState.getBaudRateText(configs[1].baudRate, fragment.mContext));
            }

            target.fragment.ch2PinText.setText(CommandState.getPinText(configs[1].hPin) + "-" + CommandState.getPinText(configs[1].lPin) + " PIN");
            TextView resistanceText = target.fragment.ch2ResistanceText;
            CanAnalyzerFragment fragment = target.fragment;
            Context context = fragment.mContext;
            resistanceText.setText(context.getString(R.string.can_analyzer_resistance_state, new Object[]{CommandState.getResistanceText(configs[1].terminalResistor, context)}));
         } else {
            target.fragment.ch2CloseText.setVisibility(View.VISIBLE);
            target.fragment.ch2StateContainer.setVisibility(View.GONE);
         }

         // The configs are passed on whatever their open state, so a closed channel's settings
         // reach both views too.
         target.fragment.editMessageView.setChiSettingParams(configs[0]);
         target.fragment.editMessageView.setChiiSettingParams(configs[1]);
         target.fragment.busMessageView.setChiSettingParams(configs[0]);
         target.fragment.busMessageView.setChiiSettingParams(configs[1]);
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
   }
}
