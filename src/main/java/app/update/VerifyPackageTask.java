/*
 * Runs on a pool thread after FILE_SATISFIED. It sends one verification command over the socket
 * stored by startUpdate, then posts NEW_FILE, which starts UpdateMonitor, when the reply's first
 * byte is 0, or FAILED otherwise.
 */
package app.update;

import app.device2.UpdateQuery;

import device.DeviceUtils;

import settings.AppSettings;

import connection.ClientSocket;

public final class VerifyPackageTask implements Runnable {
    public final UpdateManager manager;

    public VerifyPackageTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ClientSocket socket = manager.device;
        int queryStatus = UpdateQuery.status;
        byte[] verifyResultBuf = DeviceUtils.sendAndReceive(socket, AppSettings.getInstance().buildCommand(new byte[]{0x2C, 0x07}, new byte[0]),
                6000, 2);

        // A null or empty reply counts as failure.
        boolean verified = verifyResultBuf != null
                && verifyResultBuf.length >= 1
                && (verifyResultBuf[0] == 0);
        if (verified) {
            manager.handler.sendEmptyMessage(UpdateManager.MSG_UPDATE_UPDATE_NEW_FILE);
        } else {
            manager.handler.sendEmptyMessage(UpdateManager.MSG_UPDATE_UPDATE_FAILED);
        }
    }
}
