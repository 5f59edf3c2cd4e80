/*
 * Click handler that opens diagnosis through the shared DiagnoseController, using the default
 * fragment name and the host fragment's activity, then reports the click to the analytics
 * auto-tracker.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DiagnoseController;

public final class OpenPageClickListener implements View.OnClickListener {
    public final SmallEcologyDiagFragment fragment;

    public OpenPageClickListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        DiagnoseController.getInstance().enterDiagByName(fragment.getActivity(), DiagnoseController.defaultFragmentName);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
