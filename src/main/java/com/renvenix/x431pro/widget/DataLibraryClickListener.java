/*
 * Click handler that gets the pay handler for the held activity and calls report on it with true,
 * 2 and 1. It then logs the click through ClickTracker under a fixed label, using the
 * UsageReporter singleton.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import app.order.cy.PayErrorHandler;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DataLibraryClickListener implements View.OnClickListener {
    public final Activity activity;

    public DataLibraryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        PayErrorHandler.getPayHandler(this.activity).report(true, 2, 1);
        ClickTracker.track(this.activity, UsageReporter.UsageReporterHolder.instance, "资料库查询与续费", view);
    }
}
