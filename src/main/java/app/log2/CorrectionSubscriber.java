/*
 * Handles the correction upload result on the main thread: it closes the loading dialog, shows a
 * success or failure toast, and closes the correction dialog only on success.
 */
package app.log2;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;

/**
 * 纠错上传订阅类
 *
 */
public final class CorrectionSubscriber implements io.reactivex.Observer {
    public final TranslationCorrectDialog dialog;

    public CorrectionSubscriber(TranslationCorrectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        // Nothing happens if the correction dialog is no longer showing, so a late result touches
        // neither the loading dialog nor the toasts.
        BaseResponse2 data = (BaseResponse2) o;
        // 当前是否展示
        if (dialog.isShowing()) {
            // 关闭等待弹窗
            LoadingDialog.dismissCurrent(dialog.context);
            // 操作结果
            if (data.getCode() == 1) {
                // Only code 1 reaches here; the -1 that CorrectionUploadTask sets on failure, or
                // any other errorCode, shows the failure toast and leaves the dialog open.
                ToastUtils.show(dialog.context, R.string.tbox_upload_success);
                dialog.dismiss();
            } else {
                ToastUtils.show(dialog.context, R.string.tbox_upload_fail);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        // 当前是否展示
        if (!dialog.isShowing()) {
            // Same rule as onNext: a closed dialog ignores the error.
            return;
        }
        // 关闭等待弹窗
        LoadingDialog.dismissCurrent(dialog.context);
        ToastUtils.show(dialog.context, R.string.tbox_upload_fail);
    }

    @Override
    public final void onComplete() {

    }
}
