/*
 * Click handler for pack row buttons: writes a fixed log line, then reports the click to the
 * analytics auto-track helper, holding no row state.
 */
package app.battery2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

public final class PackClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        Logger2.log("haizhi", "btn_ds click");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
