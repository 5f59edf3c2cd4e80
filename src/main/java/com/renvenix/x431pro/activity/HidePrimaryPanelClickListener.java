/*
 * Hides the activity's guide3Layout when the bound view is clicked, then reports the click to the
 * analytics SDK; ShowPrimaryPanelClickListener is the counterpart that makes that same layout
 * visible.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 隐藏主面板的点击监听器
 */
public final class HidePrimaryPanelClickListener implements View.OnClickListener {
    /**
     * Activity whose guide3Layout is looked up at click time.
     */
    public final HomePageActivityNew activity;

    /**
     * 构造方法
     * @param activity HomePageActivityNew实例
     */
    public HidePrimaryPanelClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 隐藏当前主面板
        activity.guide3Layout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
