/*
 * Click handler tied to a CustomizeOtherActivity module adapter. It starts the software
 * description screen through the adapter's context, then reports the click to the analytics
 * tracker. Nothing is read from the clicked view, so every click opens the same screen.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.MStationSoftwareDescriptionActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class BaseDialog implements View.OnClickListener {
    public final CustomizeOtherActivity.ModuleItemAdapter adapter;

    public BaseDialog(CustomizeOtherActivity.ModuleItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        adapter.getContext().startActivity(new Intent(adapter.getContext(), MStationSoftwareDescriptionActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
