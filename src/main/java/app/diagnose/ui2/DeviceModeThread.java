/*
 * Checks the diagnostic device on a background thread and reports the outcome through a handler.
 * The shared AppCleaner decides the route: no check, a check through a separately opened
 * DoipSocketDevice, or a check on the existing socket. The outcome is then posted to the handler
 * with a delay.
 */
package app.diagnose.ui2;

import android.os.Handler;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

import http.ResponseCallback;
import check.DeviceChecker;
import app.device2.AppCleaner;
import app.device2.DoipSocketDevice;
import app.dialog.LoadingDialog;
import logging.Logger2;

public class DeviceModeThread extends Thread {
    public final DiagnoseDeviceConnectManager manager;
    public final String serialNo;
    public final int deviceIndex;
    public final ResponseCallback callback;
    public final Handler handler;

    public DeviceModeThread(
            DiagnoseDeviceConnectManager manager,
            String serialNo,
            int deviceIndex,
            ResponseCallback callback,
            Handler handler) {
        this.manager = manager;
        this.serialNo = serialNo;
        this.deviceIndex = deviceIndex;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        int result = 0;
        AppCleaner cleaner = AppCleaner.getInstance();

        // With no socket, or a socket whose state is not 3, the check is skipped and result stays
        // 0.
        if (cleaner.socket == null || cleaner.socket.getState() != 3) {
            result = 0;
            Logger2.info("jdoe", "接头没有连接，不设置模式");
        } else if (cleaner.mode == 1 || (cleaner.mode == 3 && cleaner.isPairedDevice(manager.activityContext))) {
            DoipSocketDevice pad = new DoipSocketDevice(
                    manager.activityContext, serialNo);
            if (cleaner.socket != null) {
                pad = new DoipSocketDevice(manager.activityContext,
                        cleaner.socket.getSerialNo());
            }
            // The device is checked only if connect2 leaves it in state 3. It is closed whether or
            // not the check ran.
            pad.connect2();
            if (pad.state == 3) {
                result = DeviceChecker.checkDevice(pad,
                        deviceIndex) ? 1 : 0;
            }
            pad.closeDevice();
        } else {
            result = DeviceChecker.checkDevice(cleaner.socket,
                    deviceIndex) ? 1 : 0;
        }
        if (callback != null) {
            // The result is inverted before it is reported: a passing check (1) gives 0 and a
            // failed or skipped check (0) gives 1.
            final int failure = result ^ 1;
            // The callback runs 3000 ms later on the handler's thread, after the loading dialog is
            // dismissed. When callback is null nothing is posted, and the dialog is not dismissed
            // here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissCurrent(manager.activityContext);
                    callback.onResult(failure, null);
                }
            }, 3000L);
        }
    }
}
