/*
 * Shows the sync flow's modal message dialogs and opens the Bluetooth page. One shared instance
 * holds at most one dialog. Each show method first dismisses whatever the dialog field holds. Each
 * button handler dismisses and clears that field before calling the caller's ConfirmCallback, so
 * the callback can open the next dialog.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

public final class SyncDataDialogHelper {

    /**
     * Marker type with no methods; VersionCheckThread casts it to the concrete version callback to
     * reach the history page.
     */
    public interface VersionListener {
    }

    // 提示框接口
    public interface ConfirmCallback {
        void onConfirm();
        default void onCancel() {
        }
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Created on the first getInstance call and reused after that, so all callers share one dialog
     * field and one handler.
     */
    public static SyncDataDialogHelper instance;
    public ResultCallback resultCallback = null;
    public MessageDialog dialog;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the helper;
     * VersionCheckThread posts its UI work through it.
     */
    public final Handler handler = new Handler();

    public static SyncDataDialogHelper getInstance() {
        if (instance == null) {
            instance = new SyncDataDialogHelper();
        }
        return instance;
    }

    public final void openBluetoothActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BluetoothActivity.class);
        intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
        intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
        intent.putExtra("isMaxFlight", true);
        context.startActivity(intent);
    }

    /**
     * 显示通用对话框（自定义按钮文字、标题等）
     */
    public final void showDialog(final Context context, int posResId, int negResId, int messageId, boolean cancelable, final ConfirmCallback callback) {

        // Closing a dialog that is still open keeps one dialog on screen; the replaced dialog's
        // callbacks are not invoked.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), context.getString(messageId), true);

        dialog.setFirstButton(posResId, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                if (callback != null) {
                    callback.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // cancelable only decides whether the second button exists; when it is false there is just
        // one button and onCancel is never called.
        if (cancelable) {
            dialog.setSecondButton(negResId, false, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                    if (callback != null) {
                        callback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The back key and outside touches are disabled in every case, so a button click is the
        // only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示消息对话框
     */
    public final void showMessageDialog(Context context, int messageId, ConfirmCallback callback) {
        showDialog(context, R.string.yes, R.string.cancel, messageId, true, callback);
    }


    /**
     * 显示单按钮提示框
     */
    public final void showSingleButtonDialog(final Context context, int messageId, int buttonTextId, final ConfirmCallback callback) {
        // A null context shows nothing and never calls back, so the caller's flow stops here
        // silently.
        if (context == null) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new MessageDialog(context, context.getString(R.string.dialog_title_default), context.getString(messageId), true);

        // There is no second button here, so this dialog only ever leads to onConfirm, called
        // after the helper's field is cleared.
        dialog.setFirstButton(buttonTextId, false, new DismissClickListener(this, callback));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
