/*
 * Relays download events into an UpgradeDownloadFragment by reading and changing its members
 * directly. A started download queues an UploadTask on the fragment's executor, posts message 10
 * and dismisses the loading dialog. A failure dismisses the dialog, then turns the reason text
 * into a numeric code for BigDataUploader, posting handler messages for some cases.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import app.dialog.LoadingDialog;
import app.upgrade.UpgradeDownloadFragment;

import download.DownloadCallback;

import app.util5.BigDataUploader;

public final class UpgradeDownloadCallback extends DownloadCallback {
    public final UpgradeDownloadFragment owner;

    public UpgradeDownloadCallback( final UpgradeDownloadFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDownloadStarted( final String sourcePath,  final String softPackageID) {
        owner.uploadExecutor.submit(owner.new UploadTask(sourcePath, softPackageID));
        owner.handler.sendMessage(owner.handler.obtainMessage(10, 0, 0));
        LoadingDialog.dismissCurrent(owner.mContext);
    }

    @Override
    public void onDownloadFailed( final String softPackageID,  final String reason) {
        // 上传失败原因码：2 存储空间不足，3 错误645，4 网络超时或令牌失效，1 其他
        int code = 4;
        LoadingDialog.dismissCurrent(owner.mContext);
        // The checks run in this order, so a reason holding both ENOSPC and ETIMEDOUT is reported
        // as 2; a null reason skips every test and ends in the last branch as 1.
        if ((reason != null) && (reason.contains("ENOSPC"))) {
            code = 2;
        } else if ((reason != null) &&
                (reason.contains("ETIMEDOUT") || reason.contains("UnknownHostException"))) {
            // Network errors upload code 4 here and return, skipping the shared upload at the end;
            // the callback is detached before the active download is cancelled.
            BigDataUploader.uploadBigData(code, owner.reportSource);
            owner.downloader.callback = null;
            if ((owner.mContext != null) && (owner.downloader.isActive())) {
                owner.downloader.cancel();
                Message message2 = owner.handler.obtainMessage(9, 0, 0);
                owner.handler.sendMessage(message2);
            }
            return;
        } else if ((reason != null) && (reason.equals("Token is invalid!"))
                && (owner.downloader.isActive())) {
            Message message3 = owner.handler.obtainMessage(5, 0, 0);
            owner.handler.sendMessage(message3);
        } else if ((reason != null) && ((reason.contains("645")))){
            code = 3;
        }else {
            Message message2 = owner.handler.obtainMessage(10, 0, 0);
            owner.handler.sendMessage(message2);
            owner.uiHandler.obtainMessage(4).sendToTarget();
            code = 1;
        }
        BigDataUploader.uploadBigData(code, owner.reportSource);
    }
}
