/*
 * Click handler that cancels the owning DialogHelper through its onCancel method, then reports the
 * click to the Sensors Data auto-track helper for analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionClickListener3 implements View.OnClickListener {
    public final DialogHelper owner;

    public ActionClickListener3(DialogHelper dialogHelper) {
        this.owner = dialogHelper;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        owner.onCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
