/*
 * Reload button for the ad page. It acts only when the activity marks the last load as done.
 */
package ad.ui;

import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

/**
 * 重新加载
 *
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final ADShowActivity activity;

    public ReloadClickListener(ADShowActivity activity) {
        this.activity = activity;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (activity.isLoadUrlDone) {
            Logger2.info("tomas", "reload isLoadUrlDone = " + true);
            // The flag is cleared before reloading, so taps during the reload are ignored until
            // the page code sets it again; the error view then shows the loading text.
            activity.isLoadUrlDone = false;
            activity.webView.reload();
            activity.errorView.setText(R.string.common_loading_tips);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
