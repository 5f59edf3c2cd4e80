/*
 * Asks the setting view's listener to read the baud rate, passing the second channel's config.
 * This happens only when neither channel has openState 1; otherwise a tip toast is shown instead.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;

public final class BaudRateCheckListener implements View.OnClickListener {
    public final CanAnalyzerSettingView view;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (this.view.channelOneConfig.openState == 1 || this.view.channelTwoConfig.openState == 1) {
            ToastUtils.show(this.view.context, R.string.can_analyzer_get_baud_rate_tip);
        } else if (this.view.settingListener != null) {
            this.view.settingListener.onReadBaudRate(this.view.channelTwoConfig);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public BaudRateCheckListener(CanAnalyzerSettingView canAnalyzerSettingView) {
        this.view = canAnalyzerSettingView;
    }
}
