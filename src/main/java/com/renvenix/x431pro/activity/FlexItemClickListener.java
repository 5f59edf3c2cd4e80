package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.upload2.OnItemActionListener;

/**
 * A button of a fragment's own bottom bar (BaseFragment.resetBottomRightMenuByFragment): passes its
 * position, kept in the view's tag, to the fragment's listener.
 */
public final class FlexItemClickListener implements View.OnClickListener {
    public final OnItemActionListener listener;

    public FlexItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onAction((Integer) v.getTag(), v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
