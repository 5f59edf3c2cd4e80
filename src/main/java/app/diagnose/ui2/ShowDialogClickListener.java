/*
 * Click listener that calls SoftwareDetailFragment.showDialog on its fragment and then reports the
 * click to analytics.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final SoftwareDetailFragment carSoftDialog;

    public ShowDialogClickListener(SoftwareDetailFragment carSoftDialog) {
        this.carSoftDialog = carSoftDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        SoftwareDetailFragment.showDialog(carSoftDialog);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
