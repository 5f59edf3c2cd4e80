/*
 * Shows the failure message in a titled dialog on the FcaManager's context and reports false to
 * the callback when the user confirms.
 */
package fca.login;

import com.renvenix.x431.R;

import app.util5.DialogManager;

/**
 * 显示远程登录提示弹窗，确认后回调失败结果。
 */
public final class RemoteTipTask implements Runnable {
    public final FcaManager presenter;
    public final String message;
    public final FcaManager.TrackResultCallback callback;

    /**
     * 构造远程登录提示任务。
     */
    public RemoteTipTask(FcaManager presenter, String message, FcaManager.TrackResultCallback callback) {
        this.presenter = presenter;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A new DialogManager replaces the manager's previous reference each time a tip is shown.
        presenter.dialog = new DialogManager();
        presenter.dialog.showDialogTitled(
                presenter.context,
                message,
                R.string.fca_remote_tip2,
                R.string.btn_confirm,
                false,
                new DialogManager.DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        callback.onResult(false);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
