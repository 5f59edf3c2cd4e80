/*
 * Resolves the device connection state on this worker thread, then posts the result to the
 * dialog's handler. There it dismisses the dialog and routes the result. State 0 ends a remote
 * session if one is active, and otherwise reports status 2 to the dialog's callback. Any other
 * state enters the core diagnose logic. When DiagnoseConstants.driviceConnStatus is false, nothing
 * happens and the dialog stays open.
 */
package app.diagnose.dialog;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

import app.device2.AppCleaner;
import app.diagnose4.DiagnoseController;

public final class DeviceConnectThread extends Thread {
    public final CommonDialog dialog;

    public DeviceConnectThread(CommonDialog d) {
        dialog = d;
    }

    @Override
    public void run() {
        if (DiagnoseConstants.driviceConnStatus) {
            final int connectStatus = DiagnoseDeviceConnectManager.resolveConnectState(dialog.context, AppCleaner.getInstance().device);
            // Only the result crosses threads; dismissing and calling back happen on the handler's
            // thread.
            dialog.handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    if (connectStatus == 0) {
                        if (MainActivity.isRemoteDiagnose || MainActivity.isRemoteConnect) {
                            DiagnoseController.getInstance().stopOrEndRemote();
                        } else {
                            dialog.callback.notifyStatus(2);
                        }
                    } else {
                        DiagnoseDeviceConnectManager.enterCoreLogic(dialog.context, dialog.callback);
                    }
                }
            });
        }
    }
}
