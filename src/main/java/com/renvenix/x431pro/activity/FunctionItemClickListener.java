/*
 * Starts the traditional diagnosis flow for one function-list entry on click. It logs the function
 * code, asks the owning HomeFragment2 to open diagnosis with the entry's name, its code as text
 * and 0 as the last argument, then reports the click to analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.function.AppFunction;
import logging.AppLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能项点击事件监听器
 * 处理功能列表项的点击事件，启动相应的诊断功能
 */
public final class FunctionItemClickListener implements View.OnClickListener {
    public final HomeFragment2 owner;
    /**
     * Entry whose name and code are read at click time; the code becomes text through string
     * concatenation before it is passed on.
     */
    public final AppFunction item;

    /**
     * 构造方法
     * @param owner 所属的HomeFragment2实例
     * @param appFunction 功能项对象
     */
    public FunctionItemClickListener(HomeFragment2 owner, AppFunction appFunction) {
        this.owner = owner;
        this.item = appFunction;
    }

    /**
     * 点击事件处理，启动对应功能的诊断界面
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // 日志记录功能点击
        AppLogger.log("mfq", "onClick enter.functioncode=" + item.getFunctionCode());
        // 启动对应功能的诊断界面
        owner.openTraditionalDiag(item.getFunctionName(), "" + item.getFunctionCode(), 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
