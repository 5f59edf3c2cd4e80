/*
 * Handles row taps in a MergeReportFragment3 list by toggling the matching adapter item. Every tap
 * is reported to Sensors Data tracking, including taps ignored as too fast.
 */
package app.report5;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final MergeReportFragment3 owner;

    public ListItemClickListener(MergeReportFragment3 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> p0, final View view, final int position, final long id) {
        // Taps that come while isFastClick returns true are tracked but do not toggle anything.
        if (DeviceUtils.isFastClick(700, 41217)) {
            SensorsDataAutoTrackHelper.trackListView(p0, view, position);
            return;
        }
        // The list position is shifted down by one, so row 1 toggles adapter item 0.
        owner.adapter.toggleItem(position - 1);
        SensorsDataAutoTrackHelper.trackListView(p0, view, position);
    }
}
