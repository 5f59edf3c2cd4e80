/*
 * Copies the filters chosen in a ReceiveSettingsHost into the panel's two channel configs, then
 * closes the host. The listener stored on the host is cast to ErrorFormatter to reach its panel.
 * While the panel is sending, a channel gets the new filter and a config command only if its
 * openState is 1. When the panel is not sending, both channels get their filters and no command is
 * sent.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ApplyFilterClickListener implements View.OnClickListener {
    public final ReceiveSettingsHost host;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // With no listener registered nothing is stored, but the host is still dismissed below.
        if (this.host.applyListener != null) {
            ChannelConfig channelOneFilter = this.host.channelOneFilters.currentFilter;
            ChannelConfig channelTwoFilter = this.host.channelTwoFilters.currentFilter;
            ErrorFormatter callback = (ErrorFormatter) this.host.applyListener;
            // while running, only channels in state 1 get the new filter pushed
            if (callback.panel.isSending) {
                if (callback.panel.channelManager.getChannelConfig(0).openState == 1) {
                    callback.panel.channelManager.getChannelConfig(0).filter = channelOneFilter;
                    // The command is sent after the assignment so that it carries the new filter.
                    callback.panel.sender.sendConfigCommand(callback.panel.channelManager.getChannelConfig(0));
                }
                if (callback.panel.channelManager.getChannelConfig(1).openState == 1) {
                    callback.panel.channelManager.getChannelConfig(1).filter = channelTwoFilter;
                    callback.panel.sender.sendConfigCommand(callback.panel.channelManager.getChannelConfig(1));
                }
            } else {
                callback.panel.channelManager.getChannelConfig(0).filter = channelOneFilter;
                callback.panel.channelManager.getChannelConfig(1).filter = channelTwoFilter;
            }
        }
        this.host.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ApplyFilterClickListener(ReceiveSettingsHost receiveSettingsHost) {
        this.host = receiveSettingsHost;
    }
}
