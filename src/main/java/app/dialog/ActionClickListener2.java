package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler that cancels the owning ConfirmDialog2, then reports the click to Sensors
 * analytics.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final ConfirmDialog2 presenter;

    public ActionClickListener2(ConfirmDialog2 presenter) {
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        presenter.onCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
