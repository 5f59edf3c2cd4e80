/*
 * Moves the guide overlay to its third step on click by hiding guide1Layout and guide2Layout and
 * showing guide3Layout, then reports the click to analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 显示主面板的点击监听器
 * 隐藏前两个引导面板并显示主面板
 */
public final class ShowPrimaryPanelClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    /**
     * 构造方法
     * @param activity HomePageActivityNew实例
     */
    public ShowPrimaryPanelClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 隐藏引导面板，显示主面板
        activity.guide1Layout.setVisibility(View.GONE);
        // Both earlier layouts are hidden whichever one was showing, so the same click works from
        // either step.
        activity.guide2Layout.setVisibility(View.GONE);
        activity.guide3Layout.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
