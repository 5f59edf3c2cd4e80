/*
 * Click handler that starts MStationSoftwareDescriptionActivity from the adapter's context, then
 * records the click for analytics.
 */
package com.renvenix.x431pro.widget;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SoftwareDescriptionClickListener implements View.OnClickListener {

    public final ExtensionModulesAdapter adapter;

    public SoftwareDescriptionClickListener(ExtensionModulesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // adapter.context is read at click time, not at construction, and must be a context able
        // to start activities.
        adapter.context.startActivity(new Intent(adapter.context, MStationSoftwareDescriptionActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
