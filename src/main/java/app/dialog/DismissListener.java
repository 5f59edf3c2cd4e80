/*
 * Click listener that only closes the given BaseDialog and then records the click for analytics,
 * so it can be attached to any of its buttons.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public DismissListener(BaseDialog mDialog) {
        dialog = mDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
