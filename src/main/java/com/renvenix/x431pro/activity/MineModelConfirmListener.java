/*
 * Confirms leaving the model screen. It dismisses exitDialog, stores true under
 * is_need_refresh_ait_sn using the activity's baseActivity as context, finishes the activity, then
 * reports the click to analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;

/**
 * 确认对话框的确认监听器
 * 关闭对话框、标记需要刷新并关闭页面
 */
public final class MineModelConfirmListener implements View.OnClickListener {
    public final MineModelActivity activity;

    /**
     * 构造方法
     * @param activity MineModelActivity实例
     */
    public MineModelConfirmListener(MineModelActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 关闭确认对话框
        activity.exitDialog.dismiss();
        // 标记需要刷新SN信息
        PreferenceHelper.getInstance(activity.baseActivity).putBoolean("is_need_refresh_ait_sn", true);
        // 关闭Activity
        activity.finish();
        // Tracking runs after finish() has only requested teardown, so the clicked view is still
        // usable here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
