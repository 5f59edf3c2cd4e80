/*
 * Confirm-button handler with two paths. When the activity has a parent, it builds an intent with
 * SuperActivity.createLastActivityIntent and has the fragment's activity start FeedbackActivity as
 * a sub-activity with it. Otherwise it starts the intent given to the constructor, which the
 * parented path never uses. Either way, the click is reported to the analytics tracker.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Intent intent;
    public final HomeFragment2 homeFragment;
    public final Activity activity;

    public ConfirmClickListener(HomeFragment2 homeFragment, Activity activity, Intent intent) {
        this.homeFragment = homeFragment;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (activity.getParent() != null) {
            Intent intent = SuperActivity.createLastActivityIntent(activity);
            homeFragment.activity.startMainSubActivity(FeedbackActivity.class, intent);
        } else {
            activity.startActivity(this.intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
