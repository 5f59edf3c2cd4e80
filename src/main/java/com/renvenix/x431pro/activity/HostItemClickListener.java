/*
 * Item click listener for HomeFragment2's own grid. It reads the item at the clicked position from
 * host.gridAdapter, passes that item's title resource to handleGridClick, and then logs the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HostItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeFragment2 host;

    public HostItemClickListener(HomeFragment2 host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // gridAdapter is read from the host on every click, so the adapter in place at that moment
        // is used, and the position must be inside its list.
        app.net2.OtherSoftItem currentItem = host.gridAdapter.items.get(pos);
        host.handleGridClick(currentItem.titleRes);

        SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
    }


}
