/*
 * Click listener that hands a fixed Bundle to the diagnose fragment's showContentFragment and then
 * reports the click to the Sensors Data auto-track helper.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BundleClickListener implements View.OnClickListener {
    public final DiagnoseFragment host;
    public final Bundle args;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The same args instance given to the constructor is passed on every click.
        host.showContentFragment(args);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public BundleClickListener(DiagnoseFragment fragment, Bundle args) {
        this.host = fragment;
        this.args = args;
    }
}
