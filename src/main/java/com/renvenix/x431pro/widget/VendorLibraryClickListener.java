/*
 * Opens the library by handing control to PayErrorHandler with the arguments true, 1 and 1, then
 * records the click as "示例资料库" through ClickTracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.order.cy.PayErrorHandler;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 打开资料库 */
public final class VendorLibraryClickListener implements View.OnClickListener {
    public final Activity activity;

    public VendorLibraryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // ResourceLibraryClickListener uses the same handler with 1 and 2 as the last two
        // arguments, and also sends a usage report first.
        new PayErrorHandler(activity).handle(true, 1, 1);
        ClickTracker.recordClick(activity, UsageReporter.UsageReporterHolder.instance, "示例资料库", v);
    }
}
