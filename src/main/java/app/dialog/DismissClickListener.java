/*
 * Dismisses the owner's exit dialog on click, then hands the view to the SensorsData click
 * tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Click listener that dismisses the owner's exit dialog.
public final class DismissClickListener implements View.OnClickListener {
    /**
     * exitDialog is read at click time, so whichever dialog the owner holds then is dismissed.
     */
    public final DataCollectUploadDialog owner;

    public DismissClickListener(DataCollectUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.owner.exitDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
