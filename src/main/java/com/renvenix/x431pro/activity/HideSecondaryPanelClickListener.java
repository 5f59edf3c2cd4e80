/*
 * Hides the activity's guide2Layout when the bound view is clicked, then reports the click to the
 * analytics SDK; the other guide layouts keep their current visibility.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 隐藏次级面板的点击监听器
 * 处理从次级引导页进入主界面的交互
 */
public final class HideSecondaryPanelClickListener implements View.OnClickListener {
    /**
     * Activity holding guide2Layout; the field is read at each click, so the layout must exist by
     * then.
     */
    public final HomePageActivityNew activity;

    /**
     * 构造方法
     * @param activity HomePageActivityNew实例
     */
    public HideSecondaryPanelClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 隐藏次级引导面板
        activity.guide2Layout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
