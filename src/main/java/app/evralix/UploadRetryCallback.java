/*
 * Button listener for the upload-failure dialog. Cancel passes -1 and the previous response to the
 * original callback. Confirm reruns uploadUsageData with the same context, JSON and callback, so
 * the network check and loading dialog repeat.
 */
package app.evralix;

import app.util5.DialogManager;

/**
 * 上传失败对话框的重试/取消监听
 */
public final class UploadRetryCallback implements DialogManager.DialogButtonListener {

    public final UploadResponseCallback responseCallback;
    public final Object data;                                 // 上一次回调的数据

    public UploadRetryCallback(UploadResponseCallback responseCallback, Object data) {
        this.responseCallback = responseCallback;
        this.data = data;
    }

    @Override
    public final void onCancel() {
        responseCallback.callback.onResult(-1, data);
    }

    @Override
    public final void onConfirm() {
        ReportGenerator.uploadUsageData(
            responseCallback.context,
            responseCallback.json,
            responseCallback.callback);
    }
}
