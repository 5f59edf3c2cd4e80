/*
 * Closes the activity's exitDialog without finishing the activity or writing preferences, then
 * reports the click to analytics; MineModelConfirmListener is the path that also finishes.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确认对话框的取消监听器
 * 只关闭对话框
 */
public final class MineModelDismissListener implements View.OnClickListener {
    /**
     * Activity whose exitDialog is dismissed on click.
     */
    public final MineModelActivity activity;

    /**
     * 构造方法
     * @param activity MineModelActivity实例
     */
    public MineModelDismissListener(MineModelActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 关闭确认对话框
        activity.exitDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
