package app.workorder4;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** A tap on a custom check item in the grid opens the edit dialog on that item. */
public final class ConfigChangeListener implements AdapterView.OnItemClickListener {
    public final VehicleCheckFragment fragment;

    public ConfigChangeListener(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VehicleCheckFragment.showEditDialog(fragment, false, position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
