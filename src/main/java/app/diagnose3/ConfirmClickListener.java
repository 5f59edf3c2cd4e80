/*
 * Click handler for a dialog button: it drops the shared DiscoveryClient connection, then reports
 * the click to the analytics auto-track helper.
 */
package app.diagnose3;

import android.view.View;

import app.net.DiscoveryClient;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        DiscoveryClient.getInstance().disconnect();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
