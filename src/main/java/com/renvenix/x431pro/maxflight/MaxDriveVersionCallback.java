/*
 * Receives the online firmware version from request 12804, stores it on the owner's host, and
 * starts a VersionCheckThread for the cached serial number with a listener that wraps this object.
 */
package com.renvenix.x431pro.maxflight;

import com.renvenix.x431pro.maxflight.syncdatastream.SyncDataDialogHelper;
import com.renvenix.x431pro.maxflight.syncdatastream.VersionCheckThread;

import cache.DataStreamCache;

public final class MaxDriveVersionCallback implements MaxDriveFirmwareTask.MaxDriveCallback {
    public final ConnectCallback owner;

    public MaxDriveVersionCallback(ConnectCallback caller) {
        owner = caller;
    }

    public void onDownloadUrlReceived(String onlineVersion) {
        // An empty string arrives here when the version query failed.
        owner.host.firmwareOnlineVersion = onlineVersion; // 在线固件版本号
        SyncDataDialogHelper helper = SyncDataDialogHelper.getInstance();
        String serialNo = DataStreamCache.serialNo;
        SyncDataDialogHelper.VersionListener listener = new HistoryVersionChecker.VersionCallback(this);
        new VersionCheckThread(helper, serialNo, listener).start();
    }
}
