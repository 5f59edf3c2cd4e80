/*
 * Applies a choice picked from a drop-down list to the CAN analyzer settings. Each listener holds
 * the check box that opened the list and the labels shown in it. On a pick, the anchor is compared
 * by identity with each setting view to find which field of channelOneConfig or channelTwoConfig
 * to write. The list position is turned into a stored code through the matching code array, and
 * the anchor's text is set to the chosen label. A pin pick that would make the high and low pins
 * equal is refused with a toast, leaving both the field and the label unchanged.
 */
package app.click;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.k0_2;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerSettingView;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CommandState;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import resources.ArrayFactory;
import app.common.toast.ToastUtils;

public final class SettingItemClickListener implements AdapterView.OnItemClickListener {
   public final CanAnalyzerSettingView settingView;
   public final View anchorView;
   /**
    * Holds the labels in list order. Position indexes both this array and the code arrays, so they
    * must share the same order and length.
    */
   public final String[] items;

   public SettingItemClickListener(CanAnalyzerSettingView settingView, View anchorView, String[] items) {
      this.settingView = settingView;
      this.anchorView = anchorView;
      this.items = items;
   }

   @Override
   @SensorsDataInstrumented
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The anchor must be a CheckBox, because the cast runs before any setting is matched.
      CheckBox checkBox = (CheckBox)this.anchorView;
      if(this.anchorView == this.settingView.modeView) {
         // The position is turned into a code through a code array rather than stored directly.
         // For example, position 2 stores getArray(5)[2].
         this.settingView.channelOneConfig.hMode = ArrayFactory.getArray(5)[position];
      } else if(this.anchorView == this.settingView.primaryBitsView) {
         this.settingView.channelOneConfig.terminalResistor = ArrayFactory.getArray(2)[position];
      } else if(this.anchorView == this.settingView.primaryTypeView) {
         // Position 1 shows the extra panel. Any other position hides it with INVISIBLE, which
         // keeps its space in the layout.
         if(position == 1) {
            this.settingView.primaryPanel.setVisibility(View.VISIBLE);
         } else {
            this.settingView.primaryPanel.setVisibility(View.INVISIBLE);
         }

         // Type code 3 forces pin mode 5 and baud rate code 10, and disables the bits and baud
         // pickers. The label, the code and the hex are all set together so they stay in step. Any
         // other type restores pin mode 3 and re-enables both pickers, but keeps the last baud
         // rate.
         if(ArrayFactory.getArray(3)[position] == 3) {
            this.settingView.channelOneConfig.hMode = 5;
            this.settingView.modeView.setText(CommandState.getPinModeText(5));
            this.settingView.primaryBitsView.setEnabled(false);
            this.settingView.primaryBaudView.setText(CommandState.getBaudRateText(10, this.settingView.context));
            this.settingView.channelOneConfig.baudRate = 10;
            this.settingView.channelOneConfig.baudRateHex = CommandState.baudRateHex(10);
            this.settingView.primaryBaudView.setEnabled(false);
         } else {
            this.settingView.channelOneConfig.hMode = 3;
            this.settingView.modeView.setText(CommandState.getPinModeText(3));
            this.settingView.primaryBitsView.setEnabled(true);
            this.settingView.primaryBaudView.setEnabled(true);
         }

         // canType is written after the forced values, so it always ends up as the code of the
         // chosen type.
         this.settingView.channelOneConfig.canType = ArrayFactory.getArray(3)[position];
      } else if(this.anchorView == this.settingView.primaryFrameView) {
         this.settingView.channelOneConfig.acquisitionMode = ArrayFactory.getArray(2)[position];
      } else if(this.anchorView == this.settingView.primaryBaudView) {
         // The baud code and its hex text are set from the same array entry, so the two never
         // disagree.
         this.settingView.channelOneConfig.baudRate = b0_2.baudRateCodes()[position];
         this.settingView.channelOneConfig.baudRateHex = CommandState.baudRateHex(b0_2.baudRateCodes()[position]);
      } else if(this.anchorView == this.settingView.primaryFilterView) {
         this.settingView.channelOneConfig.dataBaudRate = c0_2.dataBaudRateCodes()[position];
      } else if(this.anchorView == this.settingView.lowPinView) {
         // The low pin may not be the same as the high pin
         if(this.settingView.channelTwoConfig.hPin == k0_2.pinCodes()[position]) {
            ToastUtils.show(this.settingView.context, R.string.can_analyzer_low_pin_set);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
         }

         this.settingView.channelTwoConfig.lPin = k0_2.pinCodes()[position];
      } else if(this.anchorView == this.settingView.highPinView) {
         // The high pin may not be the same as the low pin
         if(this.settingView.channelTwoConfig.lPin == k0_2.pinCodes()[position]) {
            ToastUtils.show(this.settingView.context, R.string.can_analyzer_high_pin_set);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
         }

         this.settingView.channelTwoConfig.hPin = k0_2.pinCodes()[position];
      } else if(this.anchorView == this.settingView.secondaryTypeView) {
         // Unlike the primary type, picking a secondary type forces no pin mode or baud rate and
         // disables no picker.
         if(position == 1) {
            this.settingView.secondaryPanel.setVisibility(View.VISIBLE);
         } else {
            this.settingView.secondaryPanel.setVisibility(View.INVISIBLE);
         }

         this.settingView.channelTwoConfig.canType = ArrayFactory.getArray(3)[position];
      } else if(this.anchorView == this.settingView.secondaryBitsView) {
         this.settingView.channelTwoConfig.terminalResistor = ArrayFactory.getArray(2)[position];
      } else if(this.anchorView == this.settingView.secondaryFrameView) {
         this.settingView.channelTwoConfig.acquisitionMode = ArrayFactory.getArray(2)[position];
      } else if(this.anchorView == this.settingView.secondaryBaudView) {
         this.settingView.channelTwoConfig.baudRate = b0_2.baudRateCodes()[position];
         this.settingView.channelTwoConfig.baudRateHex = CommandState.baudRateHex(b0_2.baudRateCodes()[position]);
      } else if(this.anchorView == this.settingView.secondaryFilterView) {
         this.settingView.channelTwoConfig.dataBaudRate = c0_2.dataBaudRateCodes()[position];
      }

      // Reached for every accepted pick, and also when no anchor matched, in which case only the
      // label changes.
      checkBox.setText(this.items[position]);
      SensorsDataAutoTrackHelper.trackListView(parent, view, position);
   }
}
