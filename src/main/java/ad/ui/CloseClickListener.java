/*
 * Close button handler for the ad page: it finishes the activity, then hands the clicked view to
 * the auto-track helper so the click is recorded.
 */
package ad.ui;

import android.view.View;

import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击关闭
 *
 */
public final class CloseClickListener implements View.OnClickListener {
    public final ADShowActivity activity;

    public CloseClickListener(ADShowActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
