/*
 * Handles the connection result reported through SyncDataDialogHelper. On success it shows a
 * loading dialog and starts a firmware version request, and the answer goes to a
 * MaxDriveVersionCallback built around this object. On failure it only logs.
 */
package com.renvenix.x431pro.maxflight;

import com.renvenix.x431pro.maxflight.syncdatastream.SyncDataDialogHelper;

import app.dialog.LoadingDialog;
import logging.Logger2;
import app.util5.NetworkUtils;

public final class ConnectCallback implements SyncDataDialogHelper.ResultCallback {
    public final HistoryDataActivity host;


    public ConnectCallback(HistoryDataActivity host) {
        this.host = host;
    }

    @Override
    public final void onSuccess() {
        Logger2.debug("haizhi", "连接成功 HistoryDataActivity");
        LoadingDialog.showLoading(host.baseActivity);
        MaxDriveFirmwareTask firmwareTask = new MaxDriveFirmwareTask(host.baseActivity);
        firmwareTask.callback = new MaxDriveVersionCallback(this);
        // Without a network no request is sent, and the version callback is given an empty
        // download URL at once.
        if (NetworkUtils.isNetworkAvailable(firmwareTask.context)) {
            firmwareTask.sendRequest(12804, true);
        } else {
            ((MaxDriveVersionCallback) firmwareTask.callback).onDownloadUrlReceived("");
        }
    }

    @Override
    public final void onFailed() {
        Logger2.info("haizhi", "连接失败 HistoryDataActivity");
    }
}
