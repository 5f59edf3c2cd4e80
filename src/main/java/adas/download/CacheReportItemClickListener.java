/*
 * Handles taps on the cache report list by toggling the adapter's selection at the tapped position
 * in the given fragment, then passes the same parent, view and position to the Sensors Data
 * list-click tracker.
 */
package adas.download;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CacheReportItemClickListener implements AdapterView.OnItemClickListener {

    public final LocalCacheReportFragment fragment;

    public CacheReportItemClickListener(LocalCacheReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        fragment.adapter.toggleSelection(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
