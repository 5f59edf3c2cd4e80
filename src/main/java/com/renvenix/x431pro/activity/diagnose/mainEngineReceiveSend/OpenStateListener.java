/*
 * Moves channel two from state 1 to state 2 on click. The state radio group is switched to the
 * open button and, if a settings listener is set, onStateChanged reports the config with 2. In any
 * other state the click only records tracking.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OpenStateListener implements View.OnClickListener {
    public final CanAnalyzerSettingView view;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (this.view.channelTwoConfig.openState == 1) {
            this.view.channelTwoStateGroup.check(R.id.radiogroup_chii_state_open);
            // Unlike the close path, no filter is copied from the selector into the config before
            // reporting.
            if (this.view.settingListener != null) {
                this.view.settingListener.onStateChanged(this.view.channelTwoConfig, 2);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public OpenStateListener(CanAnalyzerSettingView canAnalyzerSettingView) {
        this.view = canAnalyzerSettingView;
    }
}
