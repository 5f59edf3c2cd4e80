/*
 * Turns numbered messages from the remote diagnosis flow into UI on the handler's thread: wait
 * dialogs, error and confirm prompts, a toast, an exit prompt and a timeout prompt. Subclasses
 * react to user choices and some states through onDialogAction, which receives 100, 101, 103, 104
 * or 109. The dismissable flag guards the single MessageDialog: error, confirm and exit prompts
 * clear it so that later dismissIfAllowed calls leave them up, and their buttons set it again.
 * DelayTask, run on a timer, posts 111, which is handled as action 103.
 */
package app.diagnose.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.toast.ToastUtils;
import connection.ConnectionManager;
import app.dialog.LoadingDialog;
import app.dialog.LoadingDialog4;
import app.dialog.MessageDialog;
import logging.Logger2;
import app.util2.AppHelper;
import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;

public abstract class RemoteDiagHandler extends Handler {
    public final Context context;
    public MessageDialog dialog = null;
    public LoadingDialog4 waitDialog = null;
    public int state = 0;
    public boolean dismissable = true;
    public final Timer timer = new Timer();
    /**
     * Pending task, cancelled and cleared by cancelTimeoutTask whenever dismissDialogs runs.
     */
    public DelayTask timeoutTask = null;

    public abstract void onDialogAction(int i);

    public RemoteDiagHandler(Context context) {
        this.context = context;
    }

    /**
     * Dismissing the message dialog also restores dismissable. Each field is cleared only when its
     * dialog is showing, so a hidden dialog keeps its reference.
     */
    public final void dismissDialogs() {
        LoadingDialog.dismissCurrent(this.context);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dismissable = true;
            this.dialog = null;
        }
        if (this.waitDialog != null && this.waitDialog.isShowing()) {
            this.waitDialog.dismiss();
            this.waitDialog = null;
        }
        cancelTimeoutTask();
    }

    /**
     * This gate lets a blocking prompt survive; the show methods for message dialogs call it
     * before replacing the dialog.
     */
    public final void dismissIfAllowed() {
        if (this.dismissable) {
            dismissDialogs();
        }
    }

    public final void showErrorDialog(int messageId) {
        int buttonTextId = R.string.btn_confirm;
        dismissIfAllowed();
        // Cleared after the dismissal, so this prompt blocks later dismissIfAllowed calls until
        // its button sets the flag again and reports action 100.
        this.dismissable = false;
        ConnectionManager.getInstance().disconnect();
        this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, messageId, false);
        this.dialog.setFirstButton(buttonTextId, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                RemoteDiagHandler.this.dismissable = true;
                RemoteDiagHandler.this.onDialogAction(100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.dialog.show();
    }

    public final void showConfirmDialog(int messageId) {
        int buttonTextId = R.string.btn_confirm;
        dismissIfAllowed();
        this.dismissable = false;
        // Same flow as showErrorDialog, but the connection is kept.
        this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, messageId, false);
        this.dialog.setFirstButton(buttonTextId, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                RemoteDiagHandler.this.dismissable = true;
                RemoteDiagHandler.this.onDialogAction(100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.dialog.show();
    }

    public final void showWaitDialog(int i) {
        // Only one wait dialog is kept at a time: a showing one is replaced, and the new one
        // ignores outside touches.
        if (this.waitDialog != null && this.waitDialog.isShowing()) {
            this.waitDialog.dismiss();
            this.waitDialog = null;
        }
        this.waitDialog = new LoadingDialog4(this.context, i);
        this.waitDialog.setCanceledOnTouchOutside(false);
        this.waitDialog.show();
    }

    /**
     * Synchronized on the handler. Exceptions are printed and ignored, and the field is cleared
     * only if cancel returns normally.
     */
    public final synchronized void cancelTimeoutTask() {
        try {
            if (this.timeoutTask != null) {
                this.timeoutTask.cancel();
                this.timeoutTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTimeoutDialog(boolean disconnect) {
        // Does not clear dismissable, unlike the other prompts. Exit reports action 109;
        // wait-again shows the waiting dialog only when disconnect is true, i.e. for message 107
        // and not 110.
        dismissIfAllowed();
        this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, R.string.dialog_long_time_wait_error, false);
        this.dialog.setFirstButton(R.string.btn_exit, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                RemoteDiagHandler.this.onDialogAction(109);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.dialog.setSecondButton(R.string.btn_wait_argin, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                Logger2.log("Sanda", "------->isWait=" + disconnect);
                if (disconnect) {
                    RemoteDiagHandler.this.showWaitDialog(R.string.remotediag_wait_for_other);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.dialog.show();
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message, known or not, first turns off the app home action.
        AppHelper.setAppHomeEnabled(this.context, false);
        switch (msg.what) {
            case 0:
                showWaitDialog(R.string.dialog_remotediag_handler_00);
                return;
            case 1:
                showErrorDialog(R.string.dialog_remotediag_handler_01);
                return;
            case 2:
                showWaitDialog(R.string.dialog_remotediag_handler_02);
                return;
            case 3:
                showErrorDialog(R.string.dialog_remotediag_handler_03);
                return;
            case 4:
                showWaitDialog(R.string.dialog_remotediag_handler_04);
                // For codes 4 and 6 the wait dialog appears before the subclass is told.
                onDialogAction(104);
                return;
            case 5:
                showErrorDialog(R.string.dialog_remotediag_handler_05);
                return;
            case 6:
                showWaitDialog(R.string.dialog_remotediag_handler_06);
                onDialogAction(101);
                return;
            case 7: {
                // Show this error only if the previous one came more than five seconds ago
                boolean recent = false;
                // Synchronized on NetworkUtils.class because lastCheckTime is a static field
                // there. Example: a previous error at 10000 ms and this one at 13000 ms differ by
                // 3000, which is not over 5000, so the error is suppressed and the time moves to
                // 13000; errors spaced under five seconds apart all stay silent.
                synchronized (NetworkUtils.class) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - NetworkUtils.lastCheckTime > 5000L) {
                        NetworkUtils.lastCheckTime = currentTimeMillis;
                    } else {
                        NetworkUtils.lastCheckTime = currentTimeMillis;
                        recent = true;
                    }
                }
                if (!recent) {
                    showErrorDialog(R.string.dialog_remotediag_handler_07);
                    return;
                }
                return;
            }
            case 8:
                showConfirmDialog(R.string.dialog_remotediag_handler_08);
                return;
            case 9:
                showConfirmDialog(R.string.dialog_remotediag_handler_09);
                return;
            case 10:
                showErrorDialog(R.string.dialog_remotediag_handler_0A);
                return;
            case 11:
                // Code 11 only shows a toast and leaves dialogs untouched.
                ToastUtils.show(this.context, R.string.dialog_remotediag_handler_0B);
                return;
            case 102:
                dismissIfAllowed();
                this.dismissable = false;
                // Confirm goes through DialogClickListener (action 103); cancel only restores
                // dismissable.
                this.dialog = new MessageDialog(this.context, com.launch.core.R.string.dialog_remotediag_handler_title, R.string.dialog_remotediag_handler_MSG_ExitTip, false);
                this.dialog.setFirstButton(R.string.btn_confirm, true, new DialogClickListener(this));
                this.dialog.setSecondButton(R.string.btn_canlce, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        RemoteDiagHandler.this.dismissable = true;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                this.dialog.show();
                return;
            case 105:
                // Closes dialogs unless a blocking prompt is up.
                dismissIfAllowed();
                return;
            case 106:
                // The wait dialog is shown only while MainActivity is in the foreground.
                if (MainActivity.isForeground) {
                    showWaitDialog(R.string.remotediag_wait_for_other);
                    return;
                }
                return;
            case 107:
                showTimeoutDialog(true);
                return;
            case 110:
                showTimeoutDialog(false);
                return;
            case 111:
                // Posted by DelayTask when its timer fires.
                onDialogAction(103);
                return;
            default:
                return;
        }
    }
}
