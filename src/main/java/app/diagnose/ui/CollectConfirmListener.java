package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm button of the data collection permission dialog: closes the dialog and opens the
 * operation instructions for the requested file type.
 */
public final class CollectConfirmListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;
    public final int type;

    public CollectConfirmListener(VehicleInfoFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (fragment.messageDialog != null) {
            fragment.messageDialog.dismiss();
            fragment.messageDialog = null;
        }
        VehicleInfoFragment.openOperationInstructions(fragment, type);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
