/*
 * Grid item click listener that takes the entry at the clicked position from the adapter it was
 * given and sends that entry's title resource to the host's handleGridClick. It then reports the
 * click for analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemClickListener2 implements AdapterView.OnItemClickListener {
    public final HomeFragment2 host;
    public final HomeFragment2.HomeGridAdapter item;

    public ItemClickListener2(HomeFragment2 host, HomeFragment2.HomeGridAdapter item) {
        this.host = host;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int childPos, long id) {
        // The position has to be a valid index into items, or get throws
        // IndexOutOfBoundsException.
        app.net2.OtherSoftItem parentItem = item.items.get(childPos);
        host.handleGridClick(parentItem.titleRes);

        SensorsDataAutoTrackHelper.trackListView(parent, view, childPos);
    }
}
