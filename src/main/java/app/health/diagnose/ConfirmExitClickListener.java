package app.health.diagnose;

import android.view.KeyEvent;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Exit button of the health vehicle info page: asks whether to leave, as the back key does.
 */
public final class ConfirmExitClickListener implements View.OnClickListener {
    public final VehicleInfoFragment fragment;

    public ConfirmExitClickListener(VehicleInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        fragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
