/*
 * Checks a device's link mode on a worker thread and reports the outcome back through
 * DiagnoseDeviceConnectManager. run opens a DoipSocketDevice for the current serial number and
 * checks the link mode only when the connection reaches state 3. It then closes the device, clears
 * connection state and waits three seconds. Finally it posts to the manager's handler, which
 * dismisses the wait dialog, shows a success or failure toast and calls sendLinkModeSetStatus with
 * the status and this thread's link mode.
 */
package app.diagnose.ui2;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

import app.common.toast.ToastUtils;
import app.device2.AppCleaner;
import app.device2.DoipSocketDevice;
import app.link.LinkModeUtils;
import device.SocketLog;

public final class SetLinkModeThread extends Thread {
    public final DiagnoseDeviceConnectManager connectManager;
    public final int linkStatus;
    public final int linkMode;

    public SetLinkModeThread(DiagnoseDeviceConnectManager diagnoseDeviceConnectManager, int i) {
        super();
        this.connectManager = diagnoseDeviceConnectManager;
        // linkStatus is always 0 here; it is the status sent when the check succeeds.
        this.linkStatus = 0;
        this.linkMode = i;
    }

    @Override
    public final void run() {
        AppCleaner instance = AppCleaner.getInstance();
        if (SocketLog.verbose) {
            int zeroValue = DiagnoseDeviceConnectManager.ZERO_VALUE;
            SocketLog.debug("DiagnoseDeviceConnectManager", "Smartbox30 setLinkMode onPad9SeriesBluetoothModeChecked ");
        }
        DoipSocketDevice device = new DoipSocketDevice(this.connectManager.activityContext, instance.deviceInfo.getSerialNo());
        device.connect2();
        // Any other state counts as not configured, and checkLinkMode is not called.
        boolean configured = device.state == 3 ? LinkModeUtils.checkLinkMode(device) : false;
        // The device is closed and AppCleaner cleared before the wait, whatever the check result.
        device.closeDevice();
        AppCleaner.getInstance().clean();
        DiagnoseConstants.driviceConnStatus = false;
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Copied to a final local so the posted Runnable can read it.
        final boolean z = configured;
        this.connectManager.handler.post(new Runnable() {
            @Override
            public final void run() {
                int status = SetLinkModeThread.this.linkStatus;
                SetLinkModeThread.this.connectManager.waitDialog.dismiss();
                DiagnoseActivity activity;
                int messageId;
                if (z) {
                    activity = SetLinkModeThread.this.connectManager.activityContext;
                    messageId = R.string.text_common_config_success;
                } else {
                    // A failed check reports -2, so the manager receives (-2, linkMode) instead of
                    // (0, linkMode).
                    status = -2;
                    activity = SetLinkModeThread.this.connectManager.activityContext;
                    messageId = R.string.text_common_config_fail;
                }
                ToastUtils.showWithGravity(activity, messageId, 17);
                if (SocketLog.verbose) {
                    int zeroValue = DiagnoseDeviceConnectManager.ZERO_VALUE;
                    abbi.io.abbisdk.h0_2.debug("Smartbox30 setLinkMode onPad9SeriesBluetoothModeChecked newSetLinkModeStatus:", status, "DiagnoseDeviceConnectManager");
                }
                SetLinkModeThread.this.connectManager.sendLinkModeSetStatus(status, SetLinkModeThread.this.linkMode);
            }
        });
    }
}
