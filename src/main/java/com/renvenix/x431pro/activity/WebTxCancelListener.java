/*
 * When the file-chooser dialog is cancelled, passes null to
 * WebTXActivity.deliverFileChooserResult, so the pending web file request ends with no file.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

/**
 * 取消文件上传请求的监听器
 * 当对话框被取消时，通知Web界面返回空结果
 */
public final class WebTxCancelListener implements DialogInterface.OnCancelListener {
    public final WebTXActivity activity;

    /**
     * 构造方法
     * @param activity WebTXActivity实例
     */
    public WebTxCancelListener(WebTXActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // 向Web界面传递空结果，表示操作被取消
        activity.deliverFileChooserResult(null);
    }
}
