package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * A click listener that hands each click, together with the object it was built with, to
 * onClickListener.
 */
public abstract class ClickDispatcher implements View.OnClickListener {
    public final Object extras;

    public ClickDispatcher(Object extras) {
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        onClickListener(v, extras);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onClickListener(View v, Object extras);
}
