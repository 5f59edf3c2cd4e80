/*
 * When a dialog is cancelled, closes the device through the ClientSocket held by AppCleaner; if no
 * socket is set, cancelling does nothing.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;

import app.device2.AppCleaner;
import connection.ClientSocket;

public final class DeviceCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ClientSocket clientSocket = AppCleaner.getInstance().clientSocket;
        if (clientSocket != null) {
            clientSocket.closeDevice();
        }
    }
}
