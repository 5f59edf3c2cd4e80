/*
 * Click listener that forwards each click to onCancel of the DialogHelper given at construction,
 * then reports that click to the Sensors Data tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RunOnClickListener implements View.OnClickListener {
    public final DialogHelper target;

    public RunOnClickListener(DialogHelper dialogHelper) {
        this.target = dialogHelper;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        this.target.onCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
