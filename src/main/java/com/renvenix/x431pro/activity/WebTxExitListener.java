/*
 * Handles the confirm button of the activity's quit dialog. It dismisses quitDialog, runs the
 * QuitConfirmListener's setOnCancel when one was supplied, then reports the click to analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 退出Web页面确认的监听器
 * 处理用户确认退出Web页面的操作
 */
public final class WebTxExitListener implements View.OnClickListener {
    public final WebTXActivity activity;
    public final WebTXActivity.QuitConfirmListener exitCallback;

    /**
     * 构造方法
     * @param activity WebTXActivity实例
     * @param quitConfirmListener 退出确认回调接口
     */
    public WebTxExitListener(WebTXActivity activity, WebTXActivity.QuitConfirmListener quitConfirmListener) {
        this.activity = activity;
        this.exitCallback = quitConfirmListener;
    }

    /**
     * 确认退出的点击事件处理
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        activity.quitDialog.dismiss();
        // A null callback is allowed: the dialog still closes, but nothing else runs.
        if (exitCallback != null) {
            // 回调负责关闭页面
            exitCallback.setOnCancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
