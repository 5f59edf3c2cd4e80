package certificate;

import android.view.View;

import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The scan screen's back button: acts as the Back key, so the screen closes the way Back closes it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final CustomScanCodeActivity activity;

    public BackClickListener(CustomScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
