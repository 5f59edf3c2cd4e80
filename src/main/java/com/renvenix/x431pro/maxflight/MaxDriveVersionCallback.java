package com.renvenix.x431pro.maxflight;

import com.renvenix.x431pro.maxflight.syncdatastream.SyncDataDialogHelper;
import com.renvenix.x431pro.maxflight.syncdatastream.VersionCheckThread;

import cache.DataStreamCache;

public final class MaxDriveVersionCallback implements MaxDriveFirmwareTask.MaxDriveCallback {
    public final HistoryDataActivity.ConnectCallback owner;

    public MaxDriveVersionCallback(HistoryDataActivity.ConnectCallback caller) {
        owner = caller;
    }

    public void onDownloadUrlReceived(String onlineVersion) {
        owner.activity.firmwareOnlineVersion = onlineVersion; // 在线固件版本号
        SyncDataDialogHelper helper = SyncDataDialogHelper.getInstance();
        String serialNo = DataStreamCache.serialNo;
        SyncDataDialogHelper.VersionListener listener = new SyncDataDialogHelper.VersionListener() {};
        new VersionCheckThread(helper, serialNo, listener).start();
    }
}
