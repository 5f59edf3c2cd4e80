/*
 * On click, passes the owning MultiInputDialog's choices list to its abstract onInputConfirm, then
 * reports the click to Sensors Data.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener for handling input selection clicks
 */
public final class MultiInputClickListener implements View.OnClickListener {
    public final MultiInputDialog owner;

    public MultiInputClickListener(MultiInputDialog multiInputDialog) {
        this.owner = multiInputDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MultiInputDialog dialog = this.owner;
        // The field itself is passed with no copy made here, so the receiver works on the dialog's
        // current list.
        dialog.onInputConfirm(dialog.choices);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
