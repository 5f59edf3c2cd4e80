/*
 * Reports a main menu use with the device serial number and a fixed label, then hands control to
 * PayErrorHandler with the arguments true, 1 and 2, and finally tracks the click.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.upload2.UsageReporter;
import app.order.cy.PayErrorHandler;
import app.util5.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 新版资料库监听器 */
public final class ResourceLibraryClickListener implements View.OnClickListener {
    public final Activity activity;

    public ResourceLibraryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The usage report is sent before the handler runs, so it counts every click whatever the
        // handler then does.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "8848资料库(新版)");
        // VendorLibraryClickListener makes the same call but passes 1 and 1 as the last two
        // arguments.
        new PayErrorHandler(activity).handle(true, 1, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
