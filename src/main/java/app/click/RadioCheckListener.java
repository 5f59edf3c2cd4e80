/*
 * When the channel 1 or channel 2 filter tab is picked, reads that channel's current filter and
 * checks the mode radio button matching its mode. This keeps the mode radios showing the selected
 * channel's filter.
 */
package app.click;

import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.ChannelConfig;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.ReceiveSettingsHost;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
   public final ReceiveSettingsHost radioHost;

   public RadioCheckListener(ReceiveSettingsHost radioHost) {
      this.radioHost = radioHost;
   }

   @Override
   @SensorsDataInstrumented
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      ChannelConfig config = null;
      int mode;
      switch(checkedId) {
      case R.id.rb_filter_ch1:
         config = this.radioHost.channelOneFilters.currentFilter;
         break;
      case R.id.rb_filter_ch2:
         config = this.radioHost.channelTwoFilters.currentFilter;
      }

      mode = config.mode;
      // Only modes 0, 1 and 2 have a button. Any other mode leaves the current radio selection as
      // it was.
      switch(mode) {
      case 0:
         this.radioHost.radioMode0.setChecked(true);
         break;
      case 1:
         this.radioHost.radioMode1.setChecked(true);
         break;
      case 2:
         this.radioHost.radioMode2.setChecked(true);
      }

      // Tracking is reported after the mode radio has been updated.
      SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
   }
}
