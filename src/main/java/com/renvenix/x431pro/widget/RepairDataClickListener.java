/*
 * Click handler that chooses a target from connectivity and login state. With network and a
 * logged-in user it opens the web URL from AppUtils in a tab; with network but no login it starts
 * InfoActivity; without network it shows a network-unavailable toast.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.InfoActivity;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.UrlUtils;
import app.common.toast.ToastUtils;
import app.upload2.UsageReporter;
import support.ClickTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RepairDataClickListener implements View.OnClickListener {
    public final Activity activity;

    public RepairDataClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            if (AppUtils.isLoggedIn()) {
                Activity activity = this.activity;
                UrlUtils.openUrlInTab(activity, AppUtils.getWebUrl(activity));
            } else {
                InfoActivity.start(this.activity);
            }
        } else {
            ToastUtils.showToast(this.activity, R.string.common_network_unavailable);
        }
        // Tracking runs after whichever branch was taken, so every click is logged under the fixed
        // label, offline ones included.
        ClickTracker.track(this.activity, UsageReporter.UsageReporterHolder.instance, "维修资料", view);
    }
}
