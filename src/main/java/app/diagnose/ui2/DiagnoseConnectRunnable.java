/*
 * Runnable wrapper that, when run, asks the given device connect manager to restart diagnosis.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

public final class DiagnoseConnectRunnable implements Runnable {
    public final DiagnoseDeviceConnectManager manager;

    public DiagnoseConnectRunnable(DiagnoseDeviceConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.restartDiagnose();
    }
}
