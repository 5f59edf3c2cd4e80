/*
 * Handles the cancel button of the activity's quit dialog by dismissing quitDialog and reporting
 * the click to analytics, which leaves the page open; WebTxExitListener is the path that runs the
 * quit callback.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关闭对话框监听器
 * 处理用户点击取消按钮时的操作
 */
public final class WebTxDismissListener implements View.OnClickListener {
    /**
     * Activity whose quitDialog is dismissed; it is read at click time.
     */
    public final WebTXActivity activity;
    public final WebTXActivity.QuitConfirmListener callback;

    /**
     * 构造方法
     * @param activity WebTXActivity实例
     * @param quitConfirmListener 退出确认回调接口
     */
    public WebTxDismissListener(WebTXActivity activity, WebTXActivity.QuitConfirmListener quitConfirmListener) {
        this.activity = activity;
        this.callback = quitConfirmListener;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 关闭退出确认对话框
        activity.quitDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
