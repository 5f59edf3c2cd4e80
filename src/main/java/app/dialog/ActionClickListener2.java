package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler that cancels the owning DialogHelper, then reports the click to Sensors
 * analytics.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    public final DialogHelper presenter;

    public ActionClickListener2(DialogHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        presenter.onCancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
