/*
 * Click handler that first dismisses VehicleInfoFragment3's infoDialog, then calls
 * openCollectPermission with the position fixed at construction, and finally records the click for
 * Sensors analytics.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DialogButtonListener implements View.OnClickListener {
    public final VehicleInfoFragment3 dialog;
    public final int position;

    public DialogButtonListener(VehicleInfoFragment3 dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.dialog.infoDialog.dismiss();
        VehicleInfoFragment3.openCollectPermission(this.dialog, this.position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
