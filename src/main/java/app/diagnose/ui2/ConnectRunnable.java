/*
 * Runnable that asks the held device connect manager to restart diagnosis when run. It keeps no
 * other state, so it can be posted for a deferred restart.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

public final class ConnectRunnable implements Runnable {

    public final DiagnoseDeviceConnectManager connectManager;

    public ConnectRunnable(DiagnoseDeviceConnectManager connectManager) {
        this.connectManager = connectManager;
    }

    @Override
    public void run() {
        connectManager.restartDiagnose();
    }
}
