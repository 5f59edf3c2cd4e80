/*
 * Opens the customer center on the home fragment with the localized customer management title,
 * then reports the click to the auto-tracker.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 客户管理 */
public final class CustomerManagementClickListener implements View.OnClickListener {
    public final Activity activity;

    public CustomerManagementClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The call goes through the static HomeFragment2.sInstance, so that instance must be set
        // before any click; if it is null, this line throws NullPointerException.
        HomeFragment2.sInstance.openCustomerCenter(activity.getString(R.string.customer_management));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
