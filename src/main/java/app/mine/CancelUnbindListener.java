package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** The cancel button of the unbind question: closes it and keeps the connector bound. */
public final class CancelUnbindListener implements View.OnClickListener {
    public final FlashEquipmentFragment fragment;

    public CancelUnbindListener(FlashEquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (fragment.pendingTask != null) {
            fragment.pendingTask.dismiss();
            fragment.pendingTask = null;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
