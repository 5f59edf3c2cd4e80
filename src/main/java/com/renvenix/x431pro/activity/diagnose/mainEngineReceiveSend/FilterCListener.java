/*
 * Makes filter C the current filter of whichever channel is picked in the host's channel radio
 * group. It unchecks the A and B buttons so only one of the three stays checked. The adapter's
 * selectedFilter is set to the same object so the list shows the choice.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.widget.CompoundButton;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FilterCListener implements CompoundButton.OnCheckedChangeListener {
    public final ReceiveSettingsHost host;

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked event acts. An uncheck, such as the setChecked(false) calls the A and B
        // listeners make, falls through to tracking.
        if (isChecked) {
            this.host.filterBButton.setChecked(false);
            this.host.filterAButton.setChecked(false);
            // With neither channel button checked no filter changes, but the adapter is still
            // refreshed.
            switch (this.host.channelGroup.getCheckedRadioButtonId()) {
                case R.id.rb_filter_ch1:
                    this.host.channelOneFilters.currentFilter = this.host.channelOneFilters.filterC;
                    this.host.filterAdapter.selectedFilter = this.host.channelOneFilters.currentFilter;
                    break;
                case R.id.rb_filter_ch2:
                    this.host.channelTwoFilters.currentFilter = this.host.channelTwoFilters.filterC;
                    this.host.filterAdapter.selectedFilter = this.host.channelTwoFilters.currentFilter;
                    break;
                default:
                    break;
            }
            this.host.filterAdapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public FilterCListener(ReceiveSettingsHost receiveSettingsHost) {
        this.host = receiveSettingsHost;
    }
}
