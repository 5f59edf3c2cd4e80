/*
 * The device query runs in run() on this worker thread. Its result is then handed to the helper's
 * handler, so the page updates happen on that handler's looper thread. There the version is stored
 * on the history activity, a static pending flag is raised, and the sync page is launched with
 * both online and current versions.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.content.Intent;

import com.renvenix.x431pro.maxflight.HistoryDataActivity;
import com.renvenix.x431pro.maxflight.HistoryVersionChecker;

import connection.ClientSocket;
import cache.DataStreamCache;
import app.device2.AppCleaner;
import app.dialog.LoadingDialog;
import download.BinDownloader;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

/**
 * 在后台读取设备固件版本，完成后在主线程打开分段同步页面
 */
public final class VersionCheckThread extends Thread {
    public final String version;
    public final SyncDataDialogHelper.VersionListener listener;

    public final SyncDataDialogHelper owner;

    public VersionCheckThread(SyncDataDialogHelper helper, String version, SyncDataDialogHelper.VersionListener listener) {
        this.owner = helper;
        this.version = version;
        this.listener = listener;
    }

    @Override
    public final void run() {

        Logger2.debug("haizhi", "getDeviceVersion:"+version);
        final String binVersion;
        ClientSocket client = AppCleaner.getInstance().client;
        // Without a connected device the version stays an empty string, and the sync page is still
        // opened with it.
        if (NetworkUtils.isDeviceConnected(client, version, PathUtils.getPath())) {
            binVersion = BinDownloader.queryBinVersion(client, true, version, false);
            Logger2.debug("haizhi", "deviceDownloadbinVersion:"+binVersion);
        } else {
            binVersion = "";
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener must be a HistoryVersionChecker.VersionCallback, or this cast
                // throws; the history activity is reached through its fields.
                HistoryVersionChecker.VersionCallback callback = (HistoryVersionChecker.VersionCallback) listener;
                HistoryDataActivity activity = callback.outer.owner.host;
                LoadingDialog.dismissCurrent(activity.baseActivity);
                activity.versionChecked = true;
                activity.firmwareCurrentVersion = binVersion;
                Logger2.debug("haizhi", "服务器最大版本是:" + activity.firmwareOnlineVersion + " 当前版本是:" + activity.firmwareCurrentVersion);
                // Raised before the sync page is launched, so the flag is already set when that
                // page starts.
                DataStreamCache.syncPending = true;
                Intent intent = new Intent(activity, SegmentationsSyncActivity.class);
                intent.putExtra("firmvare_online_version", activity.firmwareOnlineVersion);
                intent.putExtra("firmvare_current_version", activity.firmwareCurrentVersion);
                // With SINGLE_TOP, an instance already on top of its task receives this intent
                // instead of a new copy being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                AppUtils.launchActivity(activity, SegmentationsSyncActivity.class, intent);
            }
        });
    }
}
