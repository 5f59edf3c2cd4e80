/*
 * Click handler that opens SettingActivity through the parent MainActivity's showActivity, passing
 * an intent built by SuperActivity.createLastActivityIntent from the stored activity, then records
 * the click.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingClickListener implements View.OnClickListener{
    public final Activity activity;
    public SettingClickListener(Activity activity) {
        this.activity=activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // getParent is non-null only for an embedded activity, so the stored activity must be
        // hosted inside a MainActivity or this line throws.
        MainActivity parent = (MainActivity) this.activity.getParent();
        parent.showActivity(SettingActivity.class, SuperActivity.createLastActivityIntent(this.activity));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
