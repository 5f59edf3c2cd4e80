/*
 * Restarts diagnosis from a reconnect button. The click resets the manager's reconnect state,
 * starts diagnosis again with the default library path and language, then stops any sound that is
 * playing.
 */
package app.diagnose.ui2;

import android.view.View;

import app.util5.SoundPlayer;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

public final class ConnectButtonClickListener implements View.OnClickListener {

    public final DiagnoseDeviceConnectManager manager;

    public ConnectButtonClickListener(DiagnoseDeviceConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        // The flags are set before startDiagnose so that call already sees the reset state.
        manager.reconnectPending = true;
        manager.reconnectDialogShown = false;
        manager.setReconnectDialogBlocked(false);
        manager.startDiagnose(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE, true);
        SoundPlayer.getInstance().stopSound();
    }
}
