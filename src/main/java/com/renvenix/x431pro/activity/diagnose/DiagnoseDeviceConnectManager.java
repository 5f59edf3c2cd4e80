package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;

import app.diagnose.ui2.ConnectButtonClickListener;
import app.diagnose.ui2.DisconnectClickListener;
import app.diagnose.ui2.WifiLinkSettingsClickListener;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import logging.Logger2;

/**
 * The connection of one diagnosis screen to the connector. Starting a diagnosis shows the
 * "connecting" dialog and asks the screen to reach the diagnose service, which holds the link to
 * the connector (Bluetooth, USB, Wi-Fi, DoIP or serial, as set in the link-mode settings). When the
 * connector answers the screen goes on (onDeviceReady); when it does not, the reconnect dialog
 * offers a retry, the link settings, or leaving.
 */
public class DiagnoseDeviceConnectManager {

    public static final int ZERO_VALUE = 0;

    /** Told of the outcome of the connector check (notifyStatus: 1 connected, 2 not connected). */
    public interface StatusCallback {
        void notifyStatus(int status);
    }

    public final DiagnoseActivity activityContext;
    public final DiagnoseActivity diagnoseActivity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LoadingDialog waitDialog;
    public MessageDialog reconnectDialog;
    public boolean waitingForConnect;
    public boolean reconnectPending;
    public boolean reconnectDialogShown;
    public boolean reconnectDialogBlocked;
    public boolean dialogLocked;
    public String diagnosePath = "";
    public String diagnoseLanguage = "";

    public DiagnoseDeviceConnectManager(DiagnoseActivity activity) {
        this.activityContext = activity;
        this.diagnoseActivity = activity;
    }

    /**
     * Connects to the connector, then starts the vehicle software at path in language. A reconnect
     * keeps the reconnect dialog from showing twice.
     */
    public void startDiagnose(String path, String language, boolean reconnect) {
        diagnosePath = path == null ? "" : path;
        diagnoseLanguage = language == null ? "" : language;
        DiagnoseConstants.DIAGNOSE_LIB_PATH = diagnosePath;
        DiagnoseConstants.DIAGNOSE_LANGUAGE = diagnoseLanguage;
        reconnectPending = reconnect;
        waitingForConnect = true;
        showWaitDialog();
        diagnoseActivity.bindDiagnoseService();
    }

    public void launch(String path, String language, boolean reconnect) {
        startDiagnose(path, language, reconnect);
    }

    /** Starts again with the path and language of the last start. */
    public void restartDiagnose() {
        diagnoseActivity.resetConnection();
        startDiagnose(diagnosePath, diagnoseLanguage, true);
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(activityContext, false, activityContext.getString(R.string.diagnose_connecting));
        }
        if (!waitDialog.isShowing() && !activityContext.isFinishing()) {
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /** The connector with this serial answers: the diagnosis goes on. */
    public void onConnected(String serialNo) {
        dismissWaitDialog();
        waitingForConnect = false;
        reconnectPending = false;
        reconnectDialogShown = false;
        DiagnoseConstants.driviceConnStatus = true;
        diagnoseActivity.onDeviceReady(serialNo, serialNo);
    }

    /** No connector: the user may retry, change the link mode or leave. */
    public void onConnectFailed() {
        dismissWaitDialog();
        DiagnoseConstants.driviceConnStatus = false;
        if (reconnectDialogBlocked || reconnectDialogShown || dialogLocked || activityContext.isFinishing()) {
            return;
        }
        reconnectDialogShown = true;
        reconnectDialog = new MessageDialog(activityContext, R.string.dialog_title_default, R.string.diagnose_connect_fail, false);
        reconnectDialog.setFirstButton(R.string.diagnose_reconnect, true, new ConnectButtonClickListener(this));
        reconnectDialog.setSecondButton(R.string.btn_canlce, true, new DisconnectClickListener(this));
        reconnectDialog.setThirdButton(R.string.diagnose_link_settings, new WifiLinkSettingsClickListener(this));
        reconnectDialog.show();
    }

    public void setReconnectDialogBlocked(boolean blocked) {
        reconnectDialogBlocked = blocked;
    }

    public void unlockDialog(boolean locked) {
        dialogLocked = locked;
        if (!locked && reconnectDialog != null) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
        }
    }

    /** Result of setting the link mode of the connector (status 0 set, -2 failed), to the service. */
    public void sendLinkModeSetStatus(int status, int linkMode) {
        Bundle data = new Bundle();
        data.putInt("status", status);
        data.putInt("link_mode", linkMode);
        Message msg = Message.obtain(null, DiagnoseActivity.MSG_LINK_MODE_STATUS);
        msg.setData(data);
        diagnoseActivity.sendServiceMessage(msg);
        Logger2.info("DiagnoseDeviceConnectManager", "link mode " + linkMode + " status " + status);
    }

    /**
     * State of the connector link: 0 not connected, 1 connected. A device counts once the link
     * is up.
     */
    public static int resolveConnectState(Context context, Object device) {
        return device != null && DiagnoseConstants.driviceConnStatus ? 1 : 0;
    }

    /**
     * The connector is there: the running diagnosis screen goes on with its software, and the
     * callback hears 1; without a diagnosis screen it hears 2.
     */
    public static void enterCoreLogic(Context context, StatusCallback callback) {
        DiagnoseActivity activity = DiagnoseActivity.instance;
        if (activity == null || TextUtils.isEmpty(activity.diagnosePath)) {
            if (callback != null) {
                callback.notifyStatus(2);
            }
            return;
        }
        activity.connectManager.startDiagnose(activity.diagnosePath, activity.diagnoseLanguage, true);
        if (callback != null) {
            callback.notifyStatus(1);
        }
    }
}
