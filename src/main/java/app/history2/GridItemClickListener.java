/*
 * Item clicks on the vehicle grid change nothing on screen; each one only passes the adapter view,
 * the row view and the position to the analytics auto-track helper.
 */
package app.history2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    @SensorsDataInstrumented
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
        SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);
    }
}
