/*
 * Turns numbered messages into steps of the online programming dialog. Codes 0 and 10 start the
 * file-list or ECU-info request, codes 1 to 3 report request state for the current file, codes 4
 * to 8 move the dialog to fixed states, and code 9 shows an unzip error. It reads and writes the
 * dialog's fields directly and sends requests through the dialog's authHelper.
 */
package mas.programming;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import logging.Logger2;

/**
 * 消息的handler
 *
 */
public final class ProgrammingMessageHandler extends Handler {
    public final MasOnLineProgrammingDialog dialog;

    public ProgrammingMessageHandler(MasOnLineProgrammingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The time is taken once per message in whole seconds, the unit notifyRequestState
        // documents.
        long requestTime = System.currentTimeMillis() / 1000;
        int what = msg.what;
        Logger2.debug("MasOnLineProgrammingDialog", "handleMsg what:", what);
        // Codes outside 0 to 10 are ignored.
        switch (what) {
            case 0:
                // The request is sent only when the network is available and login succeeds.
                // Without login the dialog is dismissed. Without network the dialog is set to
                // state 21 and stays open.
                if (NetworkUtils.isNetworkAvailable(dialog.dialogContext)) {
                    if (LoginHelper.requireLogin(dialog.dialogContext, 1)) {
                        // The dialog's update info becomes the request parameters, because
                        // doInBackground reads them from callback.
                        dialog.authHelper.callback = dialog.updateInfo;
                        dialog.authHelper.sendRequest(MasProgrammingFunction.REQ_REQUEST_FILELIST_CODE);//获取升级文件信息
                    } else {
                        dialog.dialog.dismiss();
                        ToastUtils.showToast(dialog.dialogContext, R.string.onlineprograming_tip_downfile_and_login);
                    }
                } else {
                    ToastUtils.showMessage(dialog.dialogContext, R.string.common_network_unavailable);
                    dialog.setState(21);
                }
                break;
            case 1:
                // Codes 1 to 3 send states 1 or 2 with message "0", "1" or "2" for the current
                // file's ID, so fileInfo must already be set when these codes arrive.
                dialog.authHelper.notifyRequestState(dialog.fileInfo.getFileid(), 1, "0", requestTime);
                break;
            case 2:
                dialog.authHelper.notifyRequestState(dialog.fileInfo.getFileid(), 2, "1", requestTime);
                break;
            case 3:
                dialog.authHelper.notifyRequestState(dialog.fileInfo.getFileid(), 2, "2", requestTime);
                break;
            case 4:
                dialog.setState(8);
                break;
            case 5:
                dialog.setState(9);
                break;
            case 6:
                dialog.setState(17);
                break;
            case 7:
                dialog.setState(5);
                break;
            case 8:
                dialog.setState(18);
                break;
            case 9:
                // Only a toast is shown; the dialog state is left unchanged.
                ToastUtils.showToast(dialog.dialogContext, R.string.onlineprogramming_unzip_error);
                break;
            case 10:
                if (NetworkUtils.isNetworkAvailable(dialog.dialogContext)) {
                    // These are the same checks as code 0 but for ECU info; here the toast comes
                    // before the dismiss.
                    if (LoginHelper.requireLogin(dialog.dialogContext, 1)) {
                        dialog.authHelper.callback = dialog.updateInfo;
                        dialog.authHelper.sendRequest(MasProgrammingFunction.REQ_REQUEST_BECINFO_CODE);//获取ecu信息
                    } else {
                        ToastUtils.showToast(dialog.dialogContext, R.string.onlineprograming_tip_downfile_and_login);
                        dialog.dialog.dismiss();
                    }
                } else {
                    ToastUtils.showMessage(dialog.dialogContext, R.string.common_network_unavailable);
                    dialog.setState(21);
                }
                break;
        }
    }
}
