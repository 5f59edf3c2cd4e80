/*
 * On click, calls onDismissed and then dismissDialog on the owning VinInputDialog2, and reports
 * the click to Sensors Data last.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener for handling the save button click event
 */
public final class SaveClickListener implements View.OnClickListener {
    public final VinInputDialog2 owner;

    public SaveClickListener(VinInputDialog2 dialog) {
        this.owner = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // onDismissed runs before dismissDialog, while the dialog is still open.
        this.owner.onDismissed();
        this.owner.dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
