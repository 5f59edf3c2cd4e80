package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The euro2024 title's left part (logo, version and serial number): shows or hides the software
 * package information under it.
 */
public final class AppShortcutClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final View softInfo;

    public AppShortcutClickListener(BaseActivity activity, View softInfo) {
        this.activity = activity;
        this.softInfo = softInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (softInfo != null) {
            softInfo.setVisibility(softInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
