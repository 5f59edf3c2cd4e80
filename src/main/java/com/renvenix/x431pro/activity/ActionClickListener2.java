/*
 * Opens the login screen when the bound view is clicked, using the owning HomeFragment2's context,
 * then reports the click to the Sensors Data analytics SDK.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.common.LoginHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击事件监听器2
 * 处理点击事件，启动登录界面
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * The owner's context is read at each click, not captured at construction, so the fragment's
     * context at click time is the one used.
     */
    public final HomeFragment2 owner;

    /**
     * 构造方法
     * @param owner 所属的HomeFragment2实例
     */
    public ActionClickListener2(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 启动登录界面
        LoginHelper.startLoginActivity(owner.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
