/*
 * Click listener that opens the diagnose screen named by DiagnoseController.defaultFragmentName
 * from the host fragment's activity, and then reports the click to Sensors analytics.
 */
package app.mine;

import android.view.View;

import app.diagnose4.DiagnoseController;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OpenActionClickListener implements View.OnClickListener {
    public final ChooseModeFragment host;

    public OpenActionClickListener(final ChooseModeFragment fragment) {
        host = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        DiagnoseController.getInstance().enterDiagByName(host.getActivity(), DiagnoseController.defaultFragmentName);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
