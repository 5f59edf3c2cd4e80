/*
 * Handles a click from the CAN analyzer fragment. It finishes the fragment's activity when
 * AppUtils says to. Otherwise it clears DiagnoseController's info and state, then switches from
 * DiagnoseActivity to ExtensionModulesActivity.
 */
package app.click;

import android.view.View;

import app.diagnose4.DiagnoseController;
import app.util5.AppUtils;

import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DiagnoseClickListener implements View.OnClickListener {

    public DiagnoseClickListener(CanAnalyzerFragment2 fragment) {
        this.host = fragment;
    }

    public final CanAnalyzerFragment2 host;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (AppUtils.shouldFinishActivity(host.mContext)) {
            host.getActivity().finish();
        } else {
            DiagnoseController.getInstance().clearDiagInfo();
            DiagnoseController.getInstance().clearDiagState();
            AppUtils.switchActivity(host.getActivity(), DiagnoseActivity.class, ExtensionModulesActivity.class, null);
        }
        // Runs after either branch, so every click is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
