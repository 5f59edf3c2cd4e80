package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Cancel button of the data collection permission dialog: closes the dialog.
 */
public final class CollectCancelListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;

    public CollectCancelListener(VehicleInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (fragment.messageDialog != null) {
            fragment.messageDialog.dismiss();
            fragment.messageDialog = null;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
