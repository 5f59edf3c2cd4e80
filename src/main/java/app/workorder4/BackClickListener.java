package app.workorder4;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** The "add custom check item" button: opens the edit dialog on a blank item. */
public final class BackClickListener implements View.OnClickListener {
    public final VehicleCheckFragment fragment;

    public BackClickListener(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        VehicleCheckFragment.showEditDialog(fragment, true, -1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
