/*
 * Passes the result of a file operation back to the web page's file chooser. A result callback
 * always delivers null. A data callback delivers the stored path as a file Uri only when
 * resultCode equals RESULT_OK.
 */
package com.renvenix.x431pro.activity;

import android.net.Uri;
import android.os.Bundle;

import app.net2.ResultListener;

import java.io.File;

/**
 * 文件上传操作的回调监听结果
 * 实现ResultListener接口，处理文件选择结果
 */
public final class WebTxFileCallback implements ResultListener {
    public final WebTXActivity activity;
    public final String filePath;
    /**
     * Compared with -1, the value of Activity.RESULT_OK; for example, 0 (RESULT_CANCELED) makes
     * onData deliver null even though data arrived.
     */
    public final int resultCode;

    /**
     * 构造方法
     * @param activity WebTXActivity实例
     * @param filePath 文件路径
     * @param resultCode 操作结果码
     */
    public WebTxFileCallback(WebTXActivity activity, String filePath, int resultCode) {
        this.activity = activity;
        this.filePath = filePath;
        this.resultCode = resultCode;
    }

    /** 操作未完成时回调 */
    @Override
    public final void onResult(int i) {
        // 向Web界面传递空结果
        activity.deliverFileChooserResult(null);
    }

    /**
     * 操作完成时回调
     * @param bundle 回调数据
     */
    @Override
    public final void onData(Bundle bundle) {
        // 将文件路径转换为Uri
        Uri fileUri = Uri.fromFile(new File(filePath));
        // 根据操作结果处理文件选择结果
        activity.deliverFileChooserResult(resultCode != -1 ? null : fileUri);
    }
}
