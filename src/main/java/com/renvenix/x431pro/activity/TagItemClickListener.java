package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import itemaction.ItemActionListener;

public final class TagItemClickListener implements android.view.View.OnClickListener {
    public final ItemActionListener listener;

    public TagItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.listener.onAction((Integer) view.getTag(), view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
