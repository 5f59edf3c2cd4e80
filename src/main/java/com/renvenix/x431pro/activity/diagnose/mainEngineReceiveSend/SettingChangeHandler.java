package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

import abbi.io.abbisdk.ViewHelper;
import app.click.CanChannelConfig;
import app.dialog.LoadingDialog;

/**
 * Carries the requests of the settings page of CanAnalyzerFragment2 to the connector. The
 * answers come back through the fragment's handler, which goes on with the channel chain.
 */
public final class SettingChangeHandler {
    public final CanAnalyzerFragment2 fragment;

    public SettingChangeHandler(CanAnalyzerFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Start: until the smart link jump is done the diagnose connection is started first and the
     * channel opens in onSetDeviceBaudRate; after it the channel is created at once.
     */
    public void onStart(CanChannelConfig config) {
        CanAnalyzerFragment2 host = fragment;
        host.analyzerParams = config;
        if (host.showBlueToothTipIfReady()) {
            return;
        }
        if (!host.smartLinkJumped) {
            if (!DiagnoseConstants.driviceConnStatus && !ViewHelper.isStoredEmpty(host.mContext, "serialNo")) {
                try {
                    host.mainActivity.addLog(-1, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                host.settingBaudRate = true;
            } else {
                NToast.shortToast(host.mContext, R.string.can_analyzer_jump_smartlink_failed);
            }
            return;
        }
        openChannel(config);
    }

    /** 1 opens the channel, 2 closes it. */
    public void onStateChanged(CanChannelConfig config, int state) {
        CanAnalyzerFragment2 host = fragment;
        if (state == 1) {
            if (!host.smartLinkJumped) {
                NToast.shortToast(host.mContext, R.string.can_analyzer_jump_smartlink_failed);
                return;
            }
            host.analyzerParams = config;
            openChannel(config);
        } else {
            LoadingDialog.showLoadingRes(host.mContext, R.string.can_analyzer_closing_ch);
            config.active = false;
            host.analyzerController.sendSetupCommands(config);
        }
    }

    /** An open channel gets the new filter at once; a closed one sends it when it opens. */
    public void onFilterChanged(CanChannelConfig config) {
        if (config.openState == 1) {
            fragment.analyzerParams = config;
            fragment.analyzerController.sendConfigCommand(config);
        }
    }

    /** Asks the connector for the vehicle's baud rate; the answer goes to this channel. */
    public void onReadBaudRate(CanChannelConfig config) {
        fragment.analyzerParams = config;
        LoadingDialog.showLoadingRes(fragment.mContext, R.string.can_analyzer_getting_car_baud_rate);
        fragment.analyzerController.sendExtraCommand(config);
    }

    private void openChannel(CanChannelConfig config) {
        config.active = false;
        LoadingDialog.showLoadingRes(fragment.mContext, R.string.can_analyzer_setting_ch);
        fragment.analyzerController.createChannel(config);
    }
}
