/*
 * Click handler that throws NullPointerException if its host dialog is null. Otherwise it only
 * reports the click to the Sensors Data auto-track helper.
 */
package app.chery.register;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public final class NullSafeClickListener implements View.OnClickListener {
    public final HistoryVersionDialog host;

    public NullSafeClickListener(HistoryVersionDialog historyVersionDialog) {
        this.host = historyVersionDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        Objects.requireNonNull(this.host);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
