/*
 * Click handler that VLayoutModulesAdapter attaches to each tile's detail view. It starts
 * MStationSoftwareDescriptionActivity from the adapter's context and reports the click to
 * analytics.
 */
package com.renvenix.x431pro.widget;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SoftwareDescriptionClickListener2 implements View.OnClickListener {
    public final VLayoutModulesAdapter adapter;

    public SoftwareDescriptionClickListener2(VLayoutModulesAdapter vLayoutModulesAdapter) {
        this.adapter = vLayoutModulesAdapter;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so this start relies on the adapter's context
        // being an Activity, which the adapter's own cast in onBindViewHolder also requires.
        this.adapter.context.startActivity(new Intent(this.adapter.context, MStationSoftwareDescriptionActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
