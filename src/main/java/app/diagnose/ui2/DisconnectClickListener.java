/*
 * Handles a click on the disconnect control. It unlocks the manager's dialog, closes any alert on
 * the current fragment and tells the diagnose activity about the disconnect. The session state is
 * cleared and the view refreshed only while the activity is not exiting. Then the manager stops
 * waiting for a connection and the sound is stopped.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.SoundPlayer;

/**
 * Click handler of the device connect manager: closes the alert dialog,
 * resets the diagnose activity and stops the sound.
 */
public final class DisconnectClickListener implements View.OnClickListener {
    public final DiagnoseDeviceConnectManager manager;

    public DisconnectClickListener(DiagnoseDeviceConnectManager diagnoseDeviceConnectManager) {
        this.manager = diagnoseDeviceConnectManager;
    }

    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.manager.unlockDialog(false);
        if (this.manager.diagnoseActivity.getCurrentFragment() != null) {
            this.manager.diagnoseActivity.getCurrentFragment().closeAlertDialog("100", true);
        }
        // handleDeviceDisconnect runs even while the activity is exiting; only the state reset
        // below is skipped then.
        this.manager.diagnoseActivity.handleDeviceDisconnect();
        if (!this.manager.diagnoseActivity.isExiting) {
            this.manager.diagnoseActivity.clearDiagnoseState();
            this.manager.diagnoseActivity.setDisconnected(true);
            this.manager.diagnoseActivity.refreshDiagnoseView();
        }
        this.manager.waitingForConnect = false;
        SoundPlayer.getInstance().stopSound();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
