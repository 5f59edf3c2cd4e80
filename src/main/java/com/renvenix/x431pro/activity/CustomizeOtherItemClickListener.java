package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import app.function.AppFunction;
import support2.HomeClickHandler;

public final class CustomizeOtherItemClickListener implements AdapterView.OnItemClickListener {
    public final CustomizeOtherActivity activity;

    public CustomizeOtherItemClickListener(CustomizeOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked function and its children go to the home handler, which opens it as a
        // sub-page click of this activity.
        List<AppFunction> items = activity.itemAdapter.getItems();
        AppFunction function = items != null ? items.get(position) : null;
        HomeClickHandler.onHomeItemClick(activity, function, HomeFragment2.sInstance,
                function != null ? function.getAppFunctions() : null);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
