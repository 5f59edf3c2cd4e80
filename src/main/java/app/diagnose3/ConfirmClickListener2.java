/*
 * Click handler for the confirm button of the connection-failure dialog: it closes the
 * DiscoveryClient connection, then records the click with the analytics auto-track helper.
 */
package app.diagnose3;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net.DiscoveryClient;

public final class ConfirmClickListener2 implements View.OnClickListener {

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        DiscoveryClient.getInstance().disconnect();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
