package app.setting;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The data log rows only show a record (the selection bar of the screen is hidden), so a tap is
 * only tracked.
 */
public final class DataLogItemClickListener implements AdapterView.OnItemClickListener {
    public final DataLogHistoryFragment fragment;

    public DataLogItemClickListener(DataLogHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
