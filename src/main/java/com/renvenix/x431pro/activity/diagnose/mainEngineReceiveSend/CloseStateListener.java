/*
 * Moves channel two to state 1 when its openState is 2. The state radio group is switched to the
 * close button and, if a listener is set, it is told of the change together with the filter
 * currently picked in the channel-two selector. In any other state the click changes nothing.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CloseStateListener implements View.OnClickListener {
    public final CanAnalyzerSettingView view;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (this.view.channelTwoConfig.openState == 2) {
            this.view.channelTwoStateGroup.check(R.id.radiogroup_chii_state_close);
            if (this.view.settingListener != null) {
                // The filter is copied into the config before onStateChanged, so the listener
                // receives it along with the new state.
                this.view.channelTwoConfig.filter = this.view.channelTwoFilterSelector.getCurFilter();
                this.view.settingListener.onStateChanged(this.view.channelTwoConfig, 1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public CloseStateListener(CanAnalyzerSettingView canAnalyzerSettingView) {
        this.view = canAnalyzerSettingView;
    }
}
