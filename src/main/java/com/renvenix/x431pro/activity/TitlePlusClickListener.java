package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * An item of the title bar's extra right area (BaseFragment.resetTitleRightPlus): reported as menu
 * 999, which the page's title listener routes to rightTitleClickEventPlus with the item's tag.
 */
public final class TitlePlusClickListener implements View.OnClickListener {
    public static final int MENU_PLUS = 999;

    public final BaseActivity activity;

    public TitlePlusClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onTitleRightMenuClick(MENU_PLUS, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
