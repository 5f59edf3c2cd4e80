package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.function.AppFunction;

/**
 * A tap on a tile of the home page's grid of fifteen (MainHomeFragment): opens that tile's function
 * through the home page's click handling, as the other home tiles do (MainHomeFragment.openFunction).
 */
public final class FeedbackDialog implements AdapterView.OnItemClickListener {
    public final MainHomeFragment fragment;
    public final List<AppFunction> functions;

    public FeedbackDialog(MainHomeFragment fragment, List<AppFunction> functions) {
        this.fragment = fragment;
        this.functions = functions;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < functions.size() && fragment.getActivity() instanceof BaseActivity) {
            MainHomeFragment.openFunction(fragment, functions.get(position));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
